/*
 * Tests the review screen's image flow: pick one image, upload it, then commit, delete or leave,
 * plus the error page. open waits until both the history list and the group list have loaded;
 * picker and pick drive the picture picker by hand, feeding in a result built with PictureSelector
 * instead of using its UI. Uploaded files are checked by HTTP status, 200 while kept and 404 once
 * the screen has removed them.
 */
package com.tg.jianyichuan.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.tg.jianyichuan.AppTestBase;
import com.tg.jianyichuan.R;
import com.tg.jianyichuan.model.bean.ImageUpdate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

public class ReviewActivityTest extends AppTestBase {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * history is the number of past reviews the logged-in user should see; the group list must
     * hold six entries.
     */
    private ReviewActivity open(int history) {
        ReviewActivity a = Robolectric.buildActivity(ReviewActivity.class).setup().get();
        ListView groups = a.findViewById(R.id.lv_review_group);
        waitUntil(() -> a.lvReview.getAdapter().getCount() == history && groups.getAdapter().getCount() == 6);
        return a;
    }

    /**
     * Clears the app's own repeat guard; the picker's guard is cleared next, so neither drops this
     * tap.
     */
    private void tapUpload(ReviewActivity a) {
        nextTap();
        // the picker drops its own repeat within 800 ms
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        a.tvUpdate.performClick();
    }

    /** First tap inits storage, the next opens the picker. */
    private Intent picker(ReviewActivity a) {
        tapUpload(a);
        waitUntil(() -> a.isinit);
        // The first tap only starts storage set-up, and no picker opens until isinit turns true.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        tapUpload(a);
        ShadowActivity.IntentForResult f = shadowOf(a).getNextStartedActivityForResult();
        // 100 is the screen's request code for the picker, and the result must come back with this
        // same intent.
        assertEquals(100, f.requestCode);
        return f.intent;
    }

    private String pick(ReviewActivity a, Intent picker, byte[] bytes) throws Exception {
        // nanoTime keeps names apart in the temporary folder, so each pick is a new file.
        File f = tmp.newFile(System.nanoTime() + ".png");
        Files.write(f.toPath(), bytes);
        LocalMedia m = new LocalMedia();
        m.setPath(f.getPath());
        // putIntentResult builds the data the picker itself returns, so the screen's result
        // handler sees one chosen image.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(m))));
        waitUntil(() -> a.ivDelete.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.tvUpdate.getVisibility());
        // The uploaded file's URL is read from the private img field, since the screen never shows
        // it.
        return ((ImageUpdate) ReflectionHelpers.getField(a, "img")).getServerFileName();
    }

    private int code(String url) {
        try {
            return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void uploadAndCommit() throws Exception {
        login("token-user1");
        ReviewActivity a = open(1);
        Intent picker = picker(a);
        assertEquals(PictureConfig.SINGLE, PictureSelectionConfig.getInstance().selectionMode);
        // This tap comes right after the last one without a reset, so the repeat guard drops it.
        a.tvUpdate.performClick();
        assertNull("repeat tap dropped", shadowOf(a).getNextStartedActivityForResult());
        String url = pick(a, picker, new byte[]{1, 2, 3});
        // Progress at 100 shows that the upload's progress reached its end.
        assertEquals(100, a.progressBar.getProgress());
        assertEquals(200, code(url));
        nextTap();
        a.tvCommit.performClick();
        // Commit asks for confirmation first; the positive button sends the review and closes the
        // screen, and reopening then lists two past reviews instead of one.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(a.isFinishing());
        open(2);
    }

    @Test
    public void refusalsDeleteAndLeave() throws Exception {
        login("token-user1");
        ReviewActivity a = open(1);
        nextTap();
        a.tvCommit.performClick();
        // Commit without an image only shows a toast.
        assertEquals("请上传审核图片！", ShadowToast.getTextOfLatestToast());
        Intent picker = picker(a);
        // Uploading the exact bytes of an image the user already sent for review makes commit
        // refuse it as a repeat.
        byte[] seen = new URL(server.url() + "/jianyichuan/review/1.png").openStream().readAllBytes();
        String url = pick(a, picker, seen);
        nextTap();
        a.tvCommit.performClick();
        assertEquals("您已上传过该图片，不能重复上传！", ShadowToast.getTextOfLatestToast());
        nextTap();
        a.ivDelete.performClick();
        assertEquals(View.VISIBLE, a.tvUpdate.getVisibility());
        // Delete also removes the file from the server; the wait polls until its URL answers 404.
        waitUntil(() -> code(url) == 404);
        tapUpload(a);
        String url2 = pick(a, shadowOf(a).getNextStartedActivityForResult().intent, new byte[]{4});
        // Leaving with an upload that was never committed deletes it from the server as well.
        a.back();
        waitUntil(() -> code(url2) == 404);
    }

    @Test
    public void errorPageReloads() {
        login("token-user1");
        // Points the app at an address where loading fails, so the error page appears; the real
        // server is restored before the retry.
        System.setProperty("jianyichuan.server", "http://127.0.0.1:1");
        ReviewActivity a = Robolectric.buildActivity(ReviewActivity.class).setup().get();
        ViewGroup frame = (ViewGroup) a.llytReviewContent.getParent();
        // The error page is added as a second child beside the content; tapping it reloads and
        // removes it again.
        waitUntil(() -> frame.getChildCount() == 2);
        TextView page = (TextView) frame.getChildAt(1);
        assertEquals("加载失败，点击重试", page.getText().toString());
        System.setProperty("jianyichuan.server", server.url());
        page.performClick();
        waitUntil(() -> frame.getChildCount() == 1 && a.lvReview.getAdapter().getCount() == 1);
    }
}
