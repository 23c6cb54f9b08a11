/*
 * Tests the app's small dialogs shown over a bare activity. click appends 's' for sure and 'c' for
 * cancel to the shared log. tap() clicks a view inside a dialog after nextTap(). The tests cover
 * DialogView and ExitView buttons, KefuView's QQ launch and its fallback, PermissionView's two
 * modes, which platform ShareWechatView chooses, and what LoadView and VideoPlayerView contain.
 */
package com.tg.jianyichuan.customview.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.*;
import android.net.Uri;
import android.view.*;
import android.widget.*;

import com.tg.jianyichuan.AppTestBase;
import com.tg.jianyichuan.R;
import com.tg.jianyichuan.interfaces.DialogSureClick;
import com.tg.jianyichuan.util.AppSpUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

public class DialogsTest extends AppTestBase {
    private final Activity act = Robolectric.buildActivity(Activity.class).setup().get();
    private final StringBuilder log = new StringBuilder();
    private final DialogSureClick click = new DialogSureClick() {
        public void sureClick() { log.append('s'); }
        public void canCelClick() { log.append('c'); }
    };

    private void tap(Dialog d, int id) {
        nextTap();
        d.findViewById(id).performClick();
    }

    private static View content(Dialog d) {
        // The first child of android.R.id.content is the root of the dialog's own layout.
        return ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void dialogViewButtons() {
        DialogView d = new DialogView(act);
        d.setDialogSureClick(click);
        d.show();
        tap(d, R.id.dialog_cannal_tv);
        // A colour resource id is passed in; the content text then reads back as the resolved
        // colour 0xFFFF5A00.
        d.setContextColor(R.color.colorPrimary);
        d.hideCancelBtn();
        d.show();
        assertEquals(0xFFFF5A00, ((TextView) d.findViewById(R.id.dialog_content_tv)).getCurrentTextColor());
        assertEquals(View.GONE, d.findViewById(R.id.dialog_cancel_view).getVisibility());
        tap(d, R.id.dialog_sure_tv);
        assertFalse(d.isShowing());
        assertEquals("cs", log.toString());
        ExitView e = new ExitView(act);
        e.setDialogSureClick(click);
        e.show();
        tap(e, R.id.tv_dialog_cancel);
        e.show();
        tap(e, R.id.tv_dialog_ok);
        assertFalse(e.isShowing());
        // The log goes from "cs" to "css": ExitView's cancel added nothing and its ok added one
        // 's'.
        assertEquals("css", log.toString());
    }

    @Test
    public void kefuOpensQqOrHints() {
        // With checkActivities on, Robolectric throws when startActivity finds nothing to handle
        // the intent, so the first QQ tap takes the failure path.
        shadowOf(app).checkActivities(true);
        // KefuView shows the QQ number stored under the prefs key "QQ".
        AppSpUtils.setValue("QQ", "12345");
        KefuView k = new KefuView(act);
        k.show();
        assertEquals("客服QQ：12345", ((TextView) k.findViewById(R.id.tv_kefu_qq)).getText().toString());
        tap(k, R.id.tv_dialog_kefu_addfriend);
        assertEquals("请检查是否安装QQ", ShadowToast.getTextOfLatestToast());
        // If QQ cannot be opened, the dialog shows a hint toast and still closes.
        assertFalse(k.isShowing());
        Intent chat = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=12345"));
        ResolveInfo qq = new ResolveInfo();
        qq.activityInfo = new ActivityInfo();
        // A resolver registered for exactly this chat URI lets the second tap start it, and the
        // started intent carries the same data.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(chat, qq);
        k.show();
        tap(k, R.id.tv_dialog_kefu_addfriend);
        assertEquals(chat.getData(), shadowOf(act).getNextStartedActivity().getData());
    }

    @Test
    public void permissionLabels() {
        PermissionView p = new PermissionView(act);
        p.setBtbText(1, v -> log.append('r'));
        p.show();
        TextView btn = p.findViewById(R.id.tv_dialog_permission_reload);
        assertEquals("重新授权", btn.getText().toString());
        // In mode 1 the button reads as a re-grant, the description is hidden, and back does not
        // dismiss the dialog.
        assertEquals(View.GONE, p.findViewById(R.id.tv_dialog_permission_des).getVisibility());
        p.onBackPressed();
        assertTrue(p.isShowing());
        p.setBtbText(2, v -> log.append('g'));
        assertEquals("前往开启", btn.getText().toString());
        assertEquals(View.VISIBLE, p.findViewById(R.id.tv_dialog_permission_des).getVisibility());
        // After mode 2 is set, the button runs only the latest listener, so the log holds just
        // 'g'.
        btn.performClick();
        assertEquals("g", log.toString());
    }

    @Test
    public void shareWechatPicksTheScene() {
        ShareWechatView s = new ShareWechatView(act, act, new UMShareListener() {
            public void onStart(SHARE_MEDIA p) { }
            public void onResult(SHARE_MEDIA p) { }
            // WeChat's signed package can't be put on the device, so each share ends here.
            public void onError(SHARE_MEDIA p, Throwable t) { log.append(p).append(' '); }
            public void onCancel(SHARE_MEDIA p) { }
        });
        s.setImage(new UMImage(act, "/sdcard/a.png"));
        s.show();
        tap(s, R.id.llyt_share_wechat);
        s.show();
        tap(s, R.id.llyt_share_friend);
        // onError gets the platform chosen by the row: WEIXIN for the wechat row and WEIXIN_CIRCLE
        // for the friend row. The dialog closes after the share.
        assertEquals("WEIXIN WEIXIN_CIRCLE ", log.toString());
        assertFalse(s.isShowing());
    }

    @Test
    public void loadAndVideo() {
        LoadView l = new LoadView(act);
        l.show();
        // LoadView's whole content is a ProgressBar.
        assertTrue(content(l) instanceof ProgressBar);
        VideoPlayerView v = new VideoPlayerView(act);
        v.setData(new File("/sdcard/v.mp4"));
        // show() starts playing the given file's path; dismiss() followed by idling stops it.
        v.show();
        ShadowVideoView video = shadowOf((VideoView) content(v));
        assertEquals("/sdcard/v.mp4", video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        v.dismiss();
        idle(0);
        assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
    }
}
