/*
 * Tests the user page, the third fragment of MainActivity, against the local server. open() logs
 * in with a token (an empty one means logged out), selects tab 2 and keeps the fragment's root
 * view in v for text() and tap(). dialog() looks through the shown dialogs for a visible one whose
 * message contains the given text. claim() accepts the red-packet dialog offering 8.88. started()
 * returns the short name of the next started activity, or null. The tests cover logged-out and
 * logged-in states, refresh and EventBus updates, and server refusals and network failure.
 */
package com.tg.jianyichuan.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.flyco.tablayout.CommonTabLayout;
import com.qiyukf.unicorn.api.Unicorn;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tg.jianyichuan.AppTestBase;
import com.tg.jianyichuan.Constant;
import com.tg.jianyichuan.R;
import com.tg.jianyichuan.activity.MainActivity;
import com.tg.jianyichuan.activity.SettingActivity;
import com.tg.jianyichuan.customview.dialog.LoginViewTest;
import com.tg.jianyichuan.util.AppSpUtils;
import com.tg.jianyichuan.util.handler.MessageEvent;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

public class MineFragmentTest extends AppTestBase {
    private ActivityController<MainActivity> c;
    private MainActivity a;
    private View v;

    private void open(String token) {
        login(token);
        c = Robolectric.buildActivity(MainActivity.class).setup();
        a = c.get();
        ((CommonTabLayout) a.findViewById(R.id.tab_menu)).setCurrentTab(2);
        idle(50);
        // Fragment index 2 is the page that tab 2 shows.
        v = a.getSupportFragmentManager().getFragments().get(2).getView();
    }

    @After
    public void close() {
        // Every test calls open(), which sets c, so destroy() has an activity to close.
        c.destroy();
    }

    private String text(int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private void tap(int id) {
        // Butterknife's DebouncingOnClickListener clears this static flag after a click and sets
        // it again from a posted runnable; setting it here lets back-to-back taps register without
        // running the looper.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        v.findViewById(id).performClick();
    }

    private Dialog dialog(String message) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Dialogs that have no android.R.id.message view return null here and are skipped.
            TextView m = d.findViewById(android.R.id.message);
            if (d.isShowing() && m != null && m.getText().toString().contains(message)) return d;
        }
        return null;
    }

    private void claim() {
        waitUntil(() -> dialog("8.88") != null);
        // android.R.id.button1 is the positive button; after accepting, the hb icon is expected to
        // be visible.
        dialog("8.88").findViewById(android.R.id.button1).performClick();
        idle(50);
        assertEquals(View.VISIBLE, v.findViewById(R.id.mine_iv_hb).getVisibility());
    }

    private String started() {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Everything up to the last dot is stripped, so ".activity.LoginActivity" becomes
        // "LoginActivity".
        return i == null ? null : i.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void loggedOut() {
        open("");
        // Even when logged out, the page loads the withdraw ticker and stores the support QQ
        // number.
        waitUntil(() -> text(R.id.tv_autotext).contains("用户王**提现"));
        assertEquals("800012345", AppSpUtils.getStringValue("QQ"));
        // When logged out, the name is empty and the amount is "0", so the joined text is "0".
        assertEquals("0", text(R.id.tv_mine_name) + text(R.id.tv_mine_amount));
        claim();
        assertEquals("LoginActivity", started());
        tap(R.id.userCertification);
        assertEquals("LoginActivity", started());
        tap(R.id.rl_tixian);
        tap(R.id.llyt_mine_myjilu);
        // started() pops one intent, so null means neither the withdraw tap nor the record tap
        // started an activity.
        assertNull(started());
        // A slide that the timer queued while the ticker had rows runs after a refresh emptied it.
        ReflectionHelpers.<List<?>>getField(ReflectionHelpers.getField(server, "seed"), "scroll").clear();
        ((SmartRefreshLayout) v.findViewById(R.id.refreshLayout)).autoRefresh();
        Fragment mine = a.getSupportFragmentManager().getFragments().get(2);
        // The page's private data list is emptied by the refresh before the slide runnable is
        // called by hand.
        waitUntil(() -> ReflectionHelpers.<List<?>>getField(mine, "data").isEmpty());
        ReflectionHelpers.<Runnable>getField(mine, "updateText").run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(text(R.id.tv_autotext).contains("提现"));
    }

    @Test
    public void loggedIn() {
        open("token-user1");
        // Name and today's income arrive separately, so both are awaited.
        waitUntil(() -> text(R.id.tv_mine_name).equals("张三") && text(R.id.tv_mine_income_today).equals("3.7"));
        assertEquals("12.50", text(R.id.tv_mine_amount));
        assertEquals("zhangsan@example.com", text(R.id.tv_mine_status_zfb));
        assertEquals("已绑定", text(R.id.tv_mine_status_wx));
        claim();
        // Claiming while logged in opens ActionActivity on the activity index page once the server
        // answers.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertTrue(i.getComponent().getClassName().endsWith("ActionActivity"));
        assertTrue(i.getStringExtra("url").endsWith("/activity/index.html"));
        tap(R.id.llyt_mine_myjilu);
        assertEquals("MyRecordActivity", started());
        tap(R.id.rl_tixian);
        assertEquals("WithdrawActivity", started());
        tap(R.id.rl_setting);
        assertEquals("SettingActivity", started());
        // The settings screen's plain_content click logs out. That clears the token, blanks the
        // name and amount (not "0" as when the page opened logged out) and hides the WeChat
        // status.
        Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.plain_content).performClick();
        assertEquals("", AppSpUtils.getStringValue(Constant.TOKEN));
        assertEquals("", text(R.id.tv_mine_name) + text(R.id.tv_mine_amount));
        assertEquals(View.GONE, v.findViewById(R.id.tv_mine_status_wx).getVisibility());
    }

    @Test
    public void refreshEventsBadgeAndWechatBind() {
        open("token-user1");
        waitUntil(() -> text(R.id.tv_mine_name).equals("张三"));
        // Changing the stored token and pulling to refresh reloads the page as user 2.
        login("token-user2");
        ((SmartRefreshLayout) v.findViewById(R.id.refreshLayout)).autoRefresh();
        waitUntil(() -> text(R.id.tv_mine_name).equals("新用户"));
        assertEquals("1.0", text(R.id.tv_mine_bindalipay));
        assertEquals("0.5", text(R.id.tv_mine_bindwechat));
        // The event's second argument replaces the Alipay reward text right away, without waiting.
        EventBus.getDefault().post(new MessageEvent("UPDATE_ALIPAY", "2"));
        assertEquals("2", text(R.id.tv_mine_bindalipay));
        EventBus.getDefault().post(new MessageEvent("TAG_HONGBAO", "reg"));
        assertNotNull(dialog("0.5元已存入"));
        // An unread count of 3 shows in the sibling at index 1 of the message count view's parent.
        Unicorn.setUnreadCount(3);
        TextView badge = (TextView) ((ViewGroup) v.findViewById(R.id.tv_mine_message_count).getParent()).getChildAt(1);
        assertEquals("3", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        // Dismissing the first deposit dialog ensures the later lookup can only find the one that
        // the WeChat bind shows.
        dialog("0.5元").dismiss();
        LoginViewTest.installWeChat();
        tap(R.id.rl_wx_bind);
        LoginViewTest.answer(0, "wx-user2");
        waitUntil(() -> v.findViewById(R.id.tv_mine_status_wx).getVisibility() == View.VISIBLE);
        assertNotNull(dialog("0.5元已存入"));
        login("token-user1");
        // A push event makes the page reload with the token now stored, which is user 1's.
        EventBus.getDefault().post(new MessageEvent("JPUSH_NOTIFICATION_RECEIVED"));
        waitUntil(() -> text(R.id.tv_mine_name).equals("张三"));
    }

    @Test
    public void refusedClaimAndErrors() {
        open("token-user2");
        claim();
        // User 2's claim is refused by the server with a toast, and no activity starts.
        waitUntil(() -> "完成资料认证后才可领取".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(started());
        login("bad");
        tap(R.id.userCertification);
        // An invalid token gives the expired-login toast and sends the user to LoginActivity.
        waitUntil(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("LoginActivity", started());
        // With the server stopped, refresh fails with the network toast and the refresh indicator
        // stops.
        server.stop();
        SmartRefreshLayout r = v.findViewById(R.id.refreshLayout);
        r.autoRefresh();
        waitUntil(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(r.isRefreshing());
    }
}
