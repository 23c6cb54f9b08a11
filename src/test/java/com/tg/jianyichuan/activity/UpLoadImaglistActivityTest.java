/*
 * Drives the review-image upload screen against the local server. open() claims mission 1 for user
 * 1 over HTTP and starts the activity with that task in field a, so every test calls it first.
 * pick() writes temp files, delivers them as a picker result and waits for the grid to grow.
 * deleted() probes an uploaded file's URL for a 404. The tests cover uploading, removing and
 * submitting images, submit's refusal toasts, and deletion of the upload when the user backs out
 * through the confirm dialog.
 */
package com.tg.jianyichuan.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tg.jianyichuan.AppTestBase;
import com.tg.jianyichuan.Constant;
import com.tg.jianyichuan.R;
import com.tg.jianyichuan.customview.dialog.DialogView;
import com.tg.jianyichuan.http.api.Apis;
import com.tg.jianyichuan.model.bean.ImageUpdate;
import com.tg.jianyichuan.model.bean.MyTask;
import com.tg.jianyichuan.util.AppSpUtils;
import com.tg.jianyichuan.util.json.JsonTools;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class UpLoadImaglistActivityTest extends AppTestBase {
    private final OkHttpClient http = new OkHttpClient();
    private UpLoadImaglistActivity a;

    /** User 1 takes mission 1 and opens the upload screen for it. */
    private void open() throws Exception {
        login("token-user1");
        // The claim is posted with user 1's token before the activity starts, so the server
        // already counts the mission as taken; the response is closed unread.
        http.newCall(new Request.Builder().url(server.url() + Apis.TASK_GET).header("token", "token-user1")
                .post(new FormBody.Builder().add("id", "1").build()).build()).execute().close();
        // The task is parsed from lenient JSON, with unquoted keys and single quotes, as a
        // participating task in mission_state 1.
        MyTask task = JsonTools.parseModel("{id:'1',participate:true,mission_state:1}", MyTask.class);
        a = Robolectric.buildActivity(UpLoadImaglistActivity.class, new Intent().putExtra("data", task)).setup().get();
    }

    private void addTile() {
        // The add tile is taken to be the last adapter position, so getCount() - 1 finds it
        // whatever number of images are shown.
        a.gvLookReview.performItemClick(null, a.mAdapterReview.getCount() - 1, 0);
    }

    /** Picks files holding these bytes and waits for the grid to show them. */
    private void pick(String... contents) throws Exception {
        List<LocalMedia> media = new ArrayList<>();
        for (String c : contents) {
            // Each content string gets its own temp file holding just those bytes, so equal
            // strings give byte-identical files; the second test relies on this to trigger the
            // duplicate refusal.
            File f = File.createTempFile("img", ".png");
            Files.write(f.toPath(), c.getBytes());
            LocalMedia m = LocalMedia.parseLocalMedia(f.getPath(), 0, 1);
            m.setRealPath(f.getPath()); // as the picker fills it
            media.add(m);
        }
        addTile();
        Intent picker = shadowOf(a).getNextStartedActivity();
        // The count includes the add tile. For example, with only the tile (1) and two picks, the
        // wait below ends at 3.
        int before = a.mAdapterReview.getCount();
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(media));
        waitUntil(() -> a.mAdapterReview.getCount() == before + contents.length);
    }

    private ImageUpdate image(int i) {
        return (ImageUpdate) a.mAdapterReview.getItem(i);
    }

    private boolean deleted(String url) {
        try {
            // A URL counts as deleted only when a plain GET answers 404; any other status, or an
            // IOException caught below, reads as not deleted.
            return http.newCall(new Request.Builder().url(url).build()).execute().code() == 404;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    private void submit(String toast) {
        a.findViewById(R.id.tv_imagelist_commit).performClick();
        idle(50);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uploadRemoveAndSubmit() throws Exception {
        open();
        assertEquals("上传审核图片", ((TextView) a.findViewById(R.id.common_head_title)).getText().toString());
        addTile();
        // Until the setup toast has appeared, tapping the add tile opens no picker, so the test
        // waits for that toast before picking.
        assertNull(shadowOf(a).getNextStartedActivity());
        waitUntil(() -> "初始化成功".equals(ShadowToast.getTextOfLatestToast()));
        pick("one", "two");
        // The first image's server file name is used as its URL for deleted(). The second image's
        // etag is what submit should store.
        String gone = image(0).getServerFileName();
        String kept = image(1).getEtag();
        assertFalse(deleted(gone));
        a.gvLookReview.getChildAt(0).findViewById(R.id.tv_task_image_delete).performClick();
        idle(50);
        // Two left after deleting one of two images: one image plus the add tile.
        assertEquals(2, a.mAdapterReview.getCount());
        waitUntil(() -> deleted(gone));
        // Back is pressed right after commit. The screen is neither finishing yet nor asking for
        // confirmation, and it finishes with result code 1 once the submit completes.
        a.findViewById(R.id.tv_imagelist_commit).performClick();
        a.back();
        assertFalse(a.isFinishing() || ShadowDialog.getLatestDialog() instanceof DialogView);
        waitUntil(a::isFinishing);
        assertEquals(1, shadowOf(a).getResultCode());
        assertEquals(kept, AppSpUtils.getStringValue(Constant.UPLOAD_IMAGE_ETAG));
    }

    @Test
    public void submitRefusesRepeatsAndBackDeletes() throws Exception {
        open();
        // Committing with no images uploaded gives a refusal toast.
        submit("上传审核图片后才能提交审核");
        addTile();
        waitUntil(() -> "初始化成功".equals(ShadowToast.getTextOfLatestToast()));
        pick("same", "same");
        submit("您选择的图片中有相同图片，请重新选择！");
        // The stored etags are a comma-separated list; seeding it with a dummy entry and the first
        // image's etag makes the remaining, byte-identical image count as already uploaded.
        AppSpUtils.setValue(Constant.UPLOAD_IMAGE_ETAG, "X," + image(0).getEtag());
        // The URL is read before the delete, which shifts the second image to position 0.
        String url = image(1).getServerFileName();
        a.gvLookReview.getChildAt(0).findViewById(R.id.tv_task_image_delete).performClick();
        submit("您已上传过该图片，不能重复上传！");
        // The volume key is not consumed and opens no confirm dialog; only back() does.
        assertFalse(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertFalse(ShadowDialog.getLatestDialog() instanceof DialogView);
        a.back();
        // With an image still uploaded, back shows a DialogView. Confirming it finishes the
        // screen, and the uploaded file is later removed from the server.
        DialogView d = (DialogView) ShadowDialog.getLatestDialog();
        nextTap();
        d.findViewById(R.id.dialog_sure_tv).performClick();
        assertTrue(a.isFinishing());
        waitUntil(() -> deleted(url));
    }
}
