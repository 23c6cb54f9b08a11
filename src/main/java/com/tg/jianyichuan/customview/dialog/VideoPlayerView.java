/*
 * Plays a local video file in a dialog with no title and a media controller. Call setData before
 * show, because show starts playback at once; dismissing the dialog by any route stops playback.
 */
package com.tg.jianyichuan.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.MediaController;
import android.widget.VideoView;

import java.io.File;

/**
 * Plays a downloaded video in a dialog; it stops when the dialog closes.
 */
public class VideoPlayerView extends Dialog {
    private final VideoView videoView;

    public VideoPlayerView(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        videoView = new VideoView(context);
        videoView.setMediaController(new MediaController(context));
        setContentView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Being a dismiss listener, this covers back presses and cancels as well as explicit
        // dismiss calls.
        setOnDismissListener(dialog -> videoView.stopPlayback());
    }

    public void setData(File file) {
        // Only sets the path; nothing plays until show.
        videoView.setVideoPath(file.getAbsolutePath());
    }

    @Override
    public void show() {
        super.show();
        videoView.start();
    }
}
