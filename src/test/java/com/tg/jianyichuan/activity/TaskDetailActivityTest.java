/*
 * Opens the task detail screen for seeded tasks of each type and checks what it shows and where
 * its buttons lead. open builds the intent from a MyTask holding only an id, together with a TYPE,
 * then waits until the commit button is visible, the sign that loading has finished. Clicks go
 * through tap, which idles 50 ms so that ButterKnife lets the next click through.
 */
package com.tg.jianyichuan.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tg.jianyichuan.AppTestBase;
import com.tg.jianyichuan.R;
import com.tg.jianyichuan.customview.dialog.DialogView;
import com.tg.jianyichuan.customview.dialog.LoginView;
import com.tg.jianyichuan.customview.dialog.VideoPlayerView;
import com.tg.jianyichuan.domain.TYPE;
import com.tg.jianyichuan.http.api.Apis;
import com.tg.jianyichuan.model.bean.MyTask;
import com.tg.jianyichuan.util.json.JsonTools;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class TaskDetailActivityTest extends AppTestBase {
    /**
     * Only the id is set; the screen loads the rest of the task from the server.
     */
    private TaskDetailActivity open(String id, TYPE type) {
        MyTask task = new MyTask();
        task.setId(id);
        Intent intent = new Intent(app, TaskDetailActivity.class).putExtra("data", task).putExtra("type", type);
        TaskDetailActivity a = Robolectric.buildActivity(TaskDetailActivity.class, intent).setup().get();
        waitUntil(() -> a.tvCommit.getVisibility() == View.VISIBLE);
        return a;
    }

    /** Taps and lets ButterKnife's debounce reset. */
    private void tap(View v) {
        v.performClick();
        idle(50);
    }

    @Test
    public void photoTakenUploadedAndReloaded() throws Exception {
        login("token-user1");
        TaskDetailActivity a = open("1", TYPE.photo);
        assertEquals("简易传，轻松赚零花！", a.tvShareYu.getText().toString());
        // Task 1 has two images, and the first must finish loading before it can be clicked.
        assertEquals(2, a.gvTaskDetail.getCount());
        ImageView album = a.gvTaskDetail.getChildAt(0).findViewById(R.id.iv_task_image);
        waitUntil(() -> album.getDrawable() != null);
        a.gvTaskDetail.performItemClick(album, 0, 0);
        // Moves the main looper's clock on by a second, so that delayed posts run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The preview is now visible; the first child of its first child closes it when clicked.
        assertEquals(View.VISIBLE, a.imagePreivew.getVisibility());
        ((ViewGroup) a.imagePreivew.getChildAt(0)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, a.imagePreivew.getVisibility());
        // Photo tasks hide the share button, while link tasks show it, as the next test checks.
        assertEquals(View.GONE, a.tvShare.getVisibility());
        tap(a.tvCopyShare);
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("简易传，轻松赚零花！", clip.getPrimaryClip().getItemAt(0).getText().toString());
        tap(a.tvSaveImg);
        // Saving downloads both images into the public Pictures folder; the toast counts them, and
        // b.png is one of the saved names.
        waitUntil(() -> "图片保存成功：2张".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "b.png").isFile());
        assertEquals("领取任务", a.tvCommit.getText().toString());
        // Taking the task turns the button into submit for review, and a second tap opens the
        // image upload screen for a result.
        tap(a.tvCommit);
        waitUntil(() -> "提交审核".equals(a.tvCommit.getText().toString()));
        tap(a.tvCommit);
        Intent upload = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(UpLoadImaglistActivity.class.getName(), upload.getComponent().getClassName());
        // Stores the review on the server directly with user1's token, so that the reload after
        // the result finds it.
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + Apis.USER_TASK_REVIEW).header("token", "token-user1")
                .post(new FormBody.Builder().add("missionId", "1").add("reviewImgUrls", "mission/1/b.png").build()).build()).execute();
        // Result code 1 makes the screen show a dialog and reload; the button then reads under
        // review and one review image is listed.
        shadowOf(a).receiveResult(upload, 1, null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitUntil(() -> "审核中".equals(a.tvCommit.getText().toString()) && a.gvLookReview.getCount() == 1);
    }

    @Test
    public void linkLoggedOutAsksLogin() {
        TaskDetailActivity a = open("2", TYPE.link);
        assertEquals("转发文章", a.tvTitleLink.getText().toString());
        assertEquals(View.VISIBLE, a.tvShare.getVisibility());
        assertEquals(View.GONE, a.tvSaveImg.getVisibility());
        tap(a.llytLink);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The link points to the task's page on the configured server.
        assertEquals(server.url() + "/jianyichuan/mission/2/page.html", web.getStringExtra("data"));
        tap(a.tvCommit);
        // Logged out, commit shows the login dialog fragment instead of taking the task.
        assertTrue(a.getSupportFragmentManager().findFragmentByTag("TaskDetailActivity") instanceof LoginView);
    }

    @Test
    public void newUserGetsUpgradeAndWechatDialogs() {
        // user2 is the new user: a task first asks for an upgrade, and a video task also asks to
        // bind WeChat.
        login("token-user2");
        TaskDetailActivity a = open("2", TYPE.link);
        tap(a.tvCommit);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogView);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) d.findViewById(R.id.dialog_content_tv)).getText().toString().contains("认证会员"));
        nextTap();
        d.findViewById(R.id.dialog_sure_tv).performClick();
        // Accepting the upgrade dialog opens the review screen.
        assertEquals(ReviewActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        TaskDetailActivity v = open("3", TYPE.video);
        tap(v.tvCommit);
        // The earlier dialog may still be the latest one reported, so the wait requires a
        // different dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != d && ShadowDialog.getLatestDialog() instanceof DialogView);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_tv)).getText().toString().contains("绑定微信"));
        // The task was not taken, so the label stays unchanged.
        assertEquals("领取任务", v.tvCommit.getText().toString());
        // A null view still reaches the item listener; position 0 of a video task opens the player
        // dialog.
        v.gvTaskDetail.performItemClick(null, 0, 0);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof VideoPlayerView && ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The commit background is either a plain colour or a shape drawable, and both reduce to one
     * ARGB int here.
     */
    private static int color(View v) {
        Drawable d = v.getBackground();
        return d instanceof ColorDrawable ? ((ColorDrawable) d).getColor() : ((GradientDrawable) d).getColor().getDefaultColor();
    }

    @Test
    public void buttonFollowsStateAndLimit() {
        login("token-user1");
        TaskDetailActivity a = open("1", TYPE.photo);
        // Each case holds partial task JSON, the expected label and the background colour as six
        // hex digits; FF alpha is added before comparing, so FF5A00 becomes 0xFFFF5A00.
        String[][] cases = {{"participate:true,mission_state:1", "提交审核", "FF5A00"},
                {"participate:true,mission_state:2", "审核中", "CCCCCC"}, {"participate:true,mission_state:3", "已完成", "CCCCCC"},
                {"participate:true,mission_state:4", "不通过", "CCCCCC"}, {"nums_limit:0,join_nums:9", "领取任务", "FF5A00"},
                {"nums_limit:5,join_nums:5", "任务已达上限", "CCCCCC"}, {"nums_limit:5,join_nums:4", "领取任务", "FF5A00"}};
        // nums_limit 0 means no limit, so 9 joined still allows taking the task; 5 of 5 is full,
        // while 4 of 5 is still open.
        for (String[] c : cases) {
            MyTask t = JsonTools.parseModel("{" + c[0] + "}", MyTask.class);
            // showCommitForStatus is private, so it is called by reflection with each parsed task;
            // the message argument of assertEquals names the case that fails.
            ReflectionHelpers.callInstanceMethod(a, "showCommitForStatus", ClassParameter.from(MyTask.class, t));
            assertEquals(c[1], a.tvCommit.getText().toString());
            assertEquals(c[0], 0xFF000000 | Integer.parseInt(c[2], 16), color(a.tvCommit));
        }
    }
}
