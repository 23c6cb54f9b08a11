/*
 * Prepares picture lists for display and opens the full-screen viewer. initDataList converts a
 * mixed list into items the viewer can show, and lookPhoto feeds that list to an ImageViewer bound
 * to the grid, with each picture loaded through DisplayImageUtil.
 */
package com.tg.jianyichuan.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tg.jianyichuan.customview.LableIndexUI;
import com.tg.jianyichuan.model.bean.ImageUpdate;
import com.tg.jianyichuan.model.bean.ImageUrl;

import indi.liyi.viewer.ImageLoader;
import indi.liyi.viewer.ImageViewer;
import indi.liyi.viewer.ViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns image lists into the ViewData items the grids and the image viewer show.
 */
public class CastImageDataUtils {

    /**
     * A new list: an ImageUrl becomes a ViewData showing its image_url; an ImageUpdate without an
     * image source shows its serverFileName; other items are kept.
     */
    public static List initDataList(List list) {
        List data = new ArrayList();
        for (Object item : list) {
            // ImageUrl items are replaced by a new ViewData, while ImageUpdate items are changed
            // in place, so the caller's own objects gain an image source too.
            if (item instanceof ImageUrl) {
                ViewData viewData = new ViewData();
                viewData.setImageSrc(((ImageUrl) item).getImage_url());
                item = viewData;
            } else if (item instanceof ImageUpdate && ((ImageUpdate) item).getImageSrc() == null) {
                ((ImageUpdate) item).setImageSrc(((ImageUpdate) item).getServerFileName());
            }
            data.add(item);
        }
        return data;
    }

    public static void lookPhoto(Context context, List list, GridView gridView, int position, ImageViewer imagePreivew, LableIndexUI indexUI) {
        // Configures the viewer with the converted list and the grid, plays enter and exit
        // animations of 300 ms, shows the position index through indexUI and opens at position.
        imagePreivew.overlayStatusBar(false).viewData(initDataList(list)).bindViewGroup(gridView).imageLoader(new ImageLoader() {
            @Override
            public void displayImage(Object data, ImageView imageView, LoadCallback loadCallback) {
                // Null data is skipped; otherwise its toString() is used as the URL to load.
                if (data == null) return;
                DisplayImageUtil.displayTarget(context, data.toString(), new SimpleTarget() {
                    @Override
                    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                        // The cast holds because Glide's default load delivers a Drawable.
                        imageView.setImageDrawable((Drawable) resource);
                    }
                });
            }
        }).playEnterAnim(true).playExitAnim(true).duration(300).showIndex(true).loadIndexUI(indexUI).watch(position);
    }
}
