/*
 * Exercises the withdraw screen for two seeded users. open() logs in, waits until the tier list
 * has three rows and the activity has loaded its private user, then saves that user the way the
 * user page does. tier() reads a tier row's amount view. sure() checks a confirm dialog's message,
 * taps its sure button and returns the activity the activity started. The tests cover tier
 * selection rules, the real-name and SMS-code dialog that leads to a withdrawal, and the Alipay
 * binding flow, whose EventBus posts are gathered by this class's own subscriber.
 */
package com.tg.jianyichuan.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.tg.jianyichuan.AppTestBase;
import com.tg.jianyichuan.R;
import com.tg.jianyichuan.model.bean.User;
import com.tg.jianyichuan.model.bean.WithdrawLimit;
import com.tg.jianyichuan.util.AppSpUtils;
import com.tg.jianyichuan.util.handler.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class WithdrawActivityTest extends AppTestBase {
    /**
     * Filled by on() only while the test instance is registered with the default EventBus, which
     * noAlipayBindsThenAsksPhone does around the Alipay commit.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * EventBus delivers MessageEvent posts here only after register(this). The method has to be
     * public for EventBus to find it.
     */
    @Subscribe
    public void on(MessageEvent e) {
        events.add(e.getMessgae());
    }

    /** Opens the screen and stores its user as the user page would. */
    private WithdrawActivity open(String token) {
        login(token);
        WithdrawActivity a = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        // Both conditions are awaited because the tier rows and the user field are filled from
        // separate server responses.
        waitUntil(() -> a.txianRecyclerView.getChildCount() == 3 && ReflectionHelpers.getField(a, "user") != null);
        // Saving the user lets later code that reads AppSpUtils, such as the bind flow, see this
        // account.
        AppSpUtils.saveUser(ReflectionHelpers.getField(a, "user"));
        return a;
    }

    private TextView tier(WithdrawActivity a, int i) {
        // Pending main-thread work runs before the lookup, so the row reflects the last click's
        // selection state.
        idle(0);
        return a.txianRecyclerView.getChildAt(i).findViewById(R.id.tv_amount);
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private void set(Dialog d, int id, String text) {
        ((TextView) d.findViewById(id)).setText(text);
    }

    /** Taps the shown DialogView's sure button after checking its text. */
    private Intent sure(WithdrawActivity a, String text) {
        // The most recently shown dialog is taken to be the confirm that the last click opened.
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(text, ((TextView) d.findViewById(R.id.dialog_content_tv)).getText().toString());
        nextTap();
        d.findViewById(R.id.dialog_sure_tv).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void tiers() {
        WithdrawActivity a = open("token-user1");
        assertEquals("可提现余额：12.50元", a.tvWithdrawBalance.getText().toString());
        assertEquals("当前已完成3个任务", a.withdrawFootTvMission.getText().toString());
        List<WithdrawLimit> list = ReflectionHelpers.getField(a, "withdrawlimitList");
        assertEquals("10元", tier(a, 2).getText().toString());
        // Tiers need 0, 3 and 8 finished tasks. User 1 has 3, so tier 2 is refused with a toast
        // while tiers 0 and 1 can be chosen.
        assertEquals("[0, 3, 8]", list.stream().map(WithdrawLimit::getChanceNum).toList().toString());
        tier(a, 2).performClick();
        assertEquals("需完成8次任务才可提现", toast());
        // Selection is single: choosing tier 1 clears tier 0, and clicking the selected tier again
        // clears it.
        tier(a, 0).performClick();
        tier(a, 1).performClick();
        assertTrue(tier(a, 1).isSelected());
        assertFalse(tier(a, 0).isSelected() || tier(a, 2).isSelected());
        tier(a, 1).performClick();
        assertFalse(tier(a, 1).isSelected());
    }

    @Test
    public void realNameWithdraw() {
        WithdrawActivity a = open("token-user1");
        a.findViewById(R.id.tv_withdraw_commit).performClick();
        assertEquals("请选择提现金额", toast());
        tier(a, 1).performClick();
        a.findViewById(R.id.tv_withdraw_commit).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        set(d, R.id.et_dialog_realname_name, "张");
        d.findViewById(R.id.tv_dialog_realname_commit).performClick();
        assertEquals("姓名最少输入两个字！", toast());
        set(d, R.id.et_dialog_realname_name, "张三");
        d.findViewById(R.id.tv_dialog_realname_commit).performClick();
        assertEquals("请输入验证码！", toast());
        TextView getCode = d.findViewById(R.id.realname_tv_getcode);
        getCode.performClick();
        // After a code request, the button counts down and cannot be clicked; advancing the main
        // looper 60 seconds restores its text.
        waitUntil(() -> getCode.getText().toString().endsWith(") 秒"));
        assertFalse(getCode.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取验证码", getCode.getText().toString());
        set(d, R.id.realname_et_code, "x");
        // A wrong code closes the dialog at once, and the server's rejection arrives later as a
        // toast.
        d.findViewById(R.id.tv_dialog_realname_commit).performClick();
        assertFalse(d.isShowing());
        waitUntil(() -> "验证码错误".equals(toast()));
        a.findViewById(R.id.tv_withdraw_commit).performClick();
        Dialog d2 = ShadowDialog.getLatestDialog();
        set(d2, R.id.et_dialog_realname_name, "张三");
        set(d2, R.id.realname_et_code, server.smsCode("13800000001"));
        // The keyboard's action key commits as the button does.
        ((TextView) d2.findViewById(R.id.et_dialog_realname_name)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertFalse(d2.isShowing());
        // The balance drops from 12.50 to 7.50, so the tier 1 withdrawal took 5.
        waitUntil(() -> a.tvWithdrawBalance.getText().toString().equals("可提现余额：7.50元"));
    }

    @Test
    public void noAlipayBindsThenAsksPhone() {
        WithdrawActivity a = open("token-user2");
        tier(a, 0).performClick();
        // User 2's balance is too low for tier 0, so the tier stays unselected.
        assertEquals("余额不足！", toast());
        assertFalse(tier(a, 0).isSelected());
        // Committing with no tier still reaches the Alipay prompt for this user, so the missing
        // binding is checked before a tier is required.
        a.findViewById(R.id.tv_withdraw_commit).performClick();
        Intent bind = sure(a, "提现之前需绑定支付宝，是否去绑定支付宝？");
        BindAlipayActivity b = Robolectric.buildActivity(BindAlipayActivity.class, bind).setup().get();
        ViewGroup box = (ViewGroup) b.findViewById(R.id.plain_content).getParent();
        // The bind screen's action view is found as the last child of plain_content's parent.
        box.getChildAt(box.getChildCount() - 1).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        set(d, R.id.et_dialog_realname_name, "李四");
        d.findViewById(R.id.tv_dialog_realname_commit).performClick();
        assertEquals("支付宝账号不能为空", toast());
        set(d, R.id.et_dialog_realname_bindalipay, "lisi@example.com");
        // Registration brackets only this commit, so events holds just the posts it causes.
        EventBus.getDefault().register(this);
        d.findViewById(R.id.tv_dialog_realname_commit).performClick();
        waitUntil(b::isFinishing);
        EventBus.getDefault().unregister(this);
        User u = AppSpUtils.getUser();
        assertTrue(u.isBindAliPayAccount() && u.getAlipay_account().equals("lisi@example.com"));
        assertTrue(events.containsAll(List.of("UPDATE_ALIPAY", "TAG_HONGBAO")));
        assertEquals(1, shadowOf(b).getResultCode());
        // The saved user now has Alipay bound, so commit moves on to asking for a phone number,
        // and confirming starts BindPhoneActivity.
        a.findViewById(R.id.tv_withdraw_commit).performClick();
        assertEquals(BindPhoneActivity.class.getName(),
                sure(a, "提现之前需绑定手机号码，是否去绑定手机号码？").getComponent().getClassName());
    }
}
