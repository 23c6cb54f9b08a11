/*
 * Drives MainActivity through its start-up checks, tabs, update and tips dialogs, push routing and
 * exit, each test against the base class's fresh server. Dialogs are found by class in
 * Robolectric's record of every dialog shown so far, so a count n means the n-th of that type ever
 * shown, dismissed ones included. Started activities are read from the shadow's queue, and each
 * read removes the intent it returns.
 */
package com.tg.jianyichuan.activity;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.flyco.tablayout.CommonTabLayout;
import com.qiyukf.unicorn.api.ServiceActivity;
import com.tg.jianyichuan.AppTestBase;
import com.tg.jianyichuan.Constant;
import com.tg.jianyichuan.R;
import com.tg.jianyichuan.customview.dialog.DialogView;
import com.tg.jianyichuan.customview.dialog.ExitView;
import com.tg.jianyichuan.customview.dialog.PermissionView;
import com.tg.jianyichuan.domain.TYPE;
import com.tg.jianyichuan.fragment.MineFragment;
import com.tg.jianyichuan.fragment.RankFragment;
import com.tg.jianyichuan.model.bean.MyTask;
import com.tg.jianyichuan.util.AppSpUtils;
import com.tg.jianyichuan.util.TimeFormate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import cn.jpush.android.api.JPushInterface;

public class MainActivityTest extends AppTestBase {
    private static final String[] P = Constant.permsPermission;

    private MainActivity start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private Intent push(String json) {
        return new Intent().putExtra("cn.jpush.android.EXTRA", json);
    }

    /**
     * Keeps every dialog of the given class shown during the test, in the order shown, whether or
     * not it is still open.
     */
    private <T extends Dialog> List<T> shown(Class<T> type) {
        return ShadowDialog.getShownDialogs().stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
    }

    /**
     * n counts from 1: nth(type, 2) waits until two dialogs of that class have appeared and
     * returns the second, even if the first is already closed; past the base class's timeout the
     * test fails.
     */
    private <T extends Dialog> T nth(Class<T> type, int n) {
        waitUntil(() -> shown(type).size() >= n);
        return shown(type).get(n - 1);
    }

    /**
     * The tab views sit inside the tab layout's first child, one for each tab in order, so i picks
     * a tab by its position, and the click goes through the layout's own listener just as a tap
     * would.
     */
    private void tab(MainActivity a, int i) {
        ((ViewGroup) ((ViewGroup) a.findViewById(R.id.tab_menu)).getChildAt(0)).getChildAt(i).performClick();
    }

    /**
     * Each call removes the intent it returns, so repeated calls walk back through the starts;
     * null means nothing is left.
     */
    private String started(MainActivity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void tabsSwitchTheFragments() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CommonTabLayout tabs = activity.findViewById(R.id.tab_menu);
        // Fragments are listed in the order they were added: index 2 is the user page and index 1
        // the ranking, which must now be hidden.
        tabs.setCurrentTab(2);
        idle(50);
        MineFragment mine = (MineFragment) activity.getSupportFragmentManager().getFragments().get(2);
        assertFalse(mine.isHidden());
        assertTrue(activity.getSupportFragmentManager().getFragments().get(1) instanceof RankFragment);
        assertTrue(activity.getSupportFragmentManager().getFragments().get(1).isHidden());
    }

    @Test
    public void noCameraExits() {
        // Turns off the camera feature the base class enabled, so start-up sees a device without
        // one.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, false);
        assertTrue(start(null).isFinishing());
        assertEquals("请勿开启模拟器", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void deniedAsksAgainThenChecksVersion() {
        shadowOf(app).denyPermissions(P);
        MainActivity a = start(null);
        // With rationale allowed the denial counts as a soft one, and the dialog offers to ask
        // again; the next test leaves rationale off and gets a button leading to settings instead.
        for (String p : P) shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        // -1 and 0 are PackageManager's PERMISSION_DENIED and PERMISSION_GRANTED, one entry for
        // each requested permission.
        a.onRequestPermissionsResult(0, P, new int[]{-1, -1});
        PermissionView view = nth(PermissionView.class, 1);
        TextView button = view.findViewById(R.id.tv_dialog_permission_reload);
        assertEquals("重新授权", button.getText().toString());
        button.performClick();
        idle(0);
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("RationaleDialogFragmentCompat"));
        // Granted before the next result arrives, so the screen finds the permissions held, closes
        // its dialog and goes on to the version check that shows the update offer.
        shadowOf(app).grantPermissions(P);
        a.onRequestPermissionsResult(0, P, new int[]{0, 0});
        assertFalse(view.isShowing());
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
        nth(DialogView.class, 1);
    }

    @Test
    public void deniedForGoodOpensSettingsAndRechecksOnReturn() {
        shadowOf(app).denyPermissions(P);
        MainActivity a = start(null);
        a.onRequestPermissionsResult(0, P, new int[]{-1, -1});
        PermissionView view = nth(PermissionView.class, 1);
        TextView button = view.findViewById(R.id.tv_dialog_permission_reload);
        assertEquals("前往开启", button.getText().toString());
        button.performClick();
        IntentForResult settings = shadowOf(a).getNextStartedActivityForResult();
        // Request code 2 marks the return from app settings; on return the screen checks the
        // permissions again rather than relying on the result code, which is 0 here.
        assertEquals(2, settings.requestCode);
        assertEquals("package:" + a.getPackageName(), settings.intent.getDataString());
        shadowOf(app).grantPermissions(P);
        shadowOf(a).receiveResult(settings.intent, 0, null);
        assertFalse(view.isShowing());
        nth(DialogView.class, 1);
    }

    @Test
    public void updateDownloadReachesInstaller() {
        MainActivity a = start(null);
        DialogView offer = nth(DialogView.class, 1);
        assertEquals("发现新版本 1.1.0", ((TextView) offer.findViewById(R.id.dialog_title_tv)).getText().toString());
        nextTap();
        offer.findViewById(R.id.dialog_sure_tv).performClick();
        // The download runs off the main thread, so the test polls for the installer start; peek
        // leaves the intent queued for the get below.
        waitUntil(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        IntentForResult install = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1, install.requestCode);
        assertEquals(Intent.ACTION_VIEW, install.intent.getAction());
        assertEquals("application/vnd.android.package-archive", install.intent.getType());
        assertTrue(install.intent.getData().getPath().endsWith("/jianyichuan-1.1.0.apk"));
    }

    @Test
    public void tipsShowUntilHiddenForTheDay() {
        MainActivity a = start(null);
        AlertDialog tips = nth(AlertDialog.class, 1);
        assertEquals("今日新任务已上线，完成任务即可领取佣金！", ((TextView) tips.findViewById(android.R.id.message)).getText().toString());
        // The positive button keeps the tips on, storing today's date with isShow true; the
        // negative button later stores false for the same date.
        tips.getButton(BUTTON_POSITIVE).performClick();
        idle(0);
        String today = "{\"date\":\"" + TimeFormate.getDate() + "\",\"isShow\":";
        assertEquals(today + "true}", AppSpUtils.getStringValue(Constant.TASK_DIALOG_KEY));
        // Leaving tab 0 and coming back shows the tips again while they are on; after the negative
        // answer the same switch shows nothing, so the count stays at 2.
        tab(a, 1);
        tab(a, 0);
        nth(AlertDialog.class, 2).getButton(BUTTON_NEGATIVE).performClick();
        idle(0);
        assertEquals(today + "false}", AppSpUtils.getStringValue(Constant.TASK_DIALOG_KEY));
        tab(a, 1);
        tab(a, 0);
        idle(500);
        assertEquals(2, shown(AlertDialog.class).size());
    }

    @Test
    public void tipsHiddenOnAnotherDayShowAgain() {
        // A false stored for a past date does not hide today's tips, because the date no longer
        // matches.
        AppSpUtils.putString(Constant.TASK_DIALOG_KEY, "{\"date\":\"20000101\",\"isShow\":false}");
        start(null);
        nth(AlertDialog.class, 1);
    }

    @Test
    public void installKeepsChannelAndInviteCode() {
        // Start-up reads these properties as the install's channel and data, as the assertions
        // show; the finally block clears them so that later tests in the same JVM start without
        // them.
        System.setProperty("openinstall.channel", "c1");
        System.setProperty("openinstall.data", "{\"inviteCode\":\"X\"}");
        try {
            start(null);
            idle(0);
        } finally {
            System.clearProperty("openinstall.channel");
            System.clearProperty("openinstall.data");
        }
        assertEquals("c1", Constant.channel);
        assertEquals("X", Constant.invite_code);
        assertEquals("X", AppSpUtils.getStringValue(Constant.INVITED_CODE));
    }

    @Test
    public void dataExtraOpensCustomerService() {
        // A true data extra routes straight to customer service, and the second read shows that
        // nothing else was started.
        MainActivity a = start(new Intent().putExtra("data", true));
        assertEquals(ServiceActivity.class.getName(), started(a));
        assertNull(started(a));
    }

    @Test
    public void pushRoutesAndRefreshesTheUserPage() {
        login("token-user1");
        // Set beforehand so the test can see start-up resume push, which clears the flag.
        JPushInterface.stopped = true;
        // One payload carries three targets: task 5 as a link, the review screen with qualify 9,
        // and the withdrawal record; each one starts its own activity.
        MainActivity a = start(push("{\"MissionReleaseNotice\":5,\"MissionType\":2,\"UserQualify\":\"9\",\"UserWithdraw\":1}"));
        // The latest start comes first.
        assertEquals(MyRecordActivity.class.getName(), started(a));
        // Starts come back newest first, so the review screen is second and the task screen, which
        // was started first, comes last.
        Intent review = shadowOf(a).getNextStartedActivity();
        assertEquals(ReviewActivity.class.getName(), review.getComponent().getClassName());
        assertEquals("9", review.getStringExtra("data"));
        Intent task = shadowOf(a).getNextStartedActivity();
        assertEquals("5", ((MyTask) task.getSerializableExtra("data")).getId());
        assertEquals(TYPE.link, task.getSerializableExtra("type"));
        assertFalse(JPushInterface.stopped);
        TextView name = a.findViewById(R.id.tv_mine_name);
        // Emptied so the wait below only passes once the received notification has made the user
        // page reload the name from the server.
        name.setText("");
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED));
        waitUntil(() -> name.length() > 0);
    }

    @Test
    public void pushRules() {
        // Mission type 9 maps to no task type, so no screen is started.
        MainActivity a = start(push("{\"MissionReleaseNotice\":1,\"MissionType\":9}"));
        assertNull(started(a));
        // An opened notification while the app runs, logged out.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtras(push("{\"MissionReview\":3,\"MissionType\":3,\"UserQualify\":\"9\"}")));
        idle(0);
        // The task part of the opened notification still opens task 3 as a video task, but the
        // review screen needs a login, so it is skipped and a toast is shown instead.
        Intent task = shadowOf(a).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("3", ((MyTask) task.getSerializableExtra("data")).getId());
        assertEquals(TYPE.video, task.getSerializableExtra("type"));
        assertNull(started(a));
        assertEquals("需要登录才能查看审核内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksThenExits() {
        MainActivity a = start(null);
        // Back first asks for confirmation; OK in the exit dialog finishes the activity and kills
        // the process.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        nextTap();
        nth(ExitView.class, 1).findViewById(R.id.tv_dialog_ok).performClick();
        assertTrue(a.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
