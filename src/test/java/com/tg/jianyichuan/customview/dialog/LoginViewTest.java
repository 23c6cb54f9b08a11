/*
 * Drives the login dialog LoginView, opened over MainActivity, against the local server.
 * installWeChat() registers a package named com.tencent.mm, and answer() builds the intent WeChat
 * would send to WXEntryActivity with a SendAuth response, then starts that activity. row() waits,
 * then finds a view in a shown LoginView's dialog. The @After step destroys c, so every test calls
 * start() first. The tests cover WeChat login, refused or empty auth, and phone login that
 * switches to binding WeChat and returns a result.
 */
package com.tg.jianyichuan.customview.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tg.jianyichuan.AppTestBase;
import com.tg.jianyichuan.Constant;
import com.tg.jianyichuan.R;
import com.tg.jianyichuan.activity.LoginActivity;
import com.tg.jianyichuan.activity.MainActivity;
import com.tg.jianyichuan.util.AppSpUtils;
import com.tg.jianyichuan.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class LoginViewTest extends AppTestBase {
    private ActivityController<MainActivity> c;
    private MainActivity a;
    /**
     * The same LoginView instance is shown again by row(int) before every lookup.
     */
    private LoginView lv = new LoginView();

    /** Puts WeChat on the phone. */
    public static void installWeChat() {
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        // A package with no signatures is enough to pass the installed check, as the second tap in
        // wechatLogsIn shows.
        wx.signatures = new Signature[0];
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
    }

    /** WeChat opens WXEntryActivity with its answer to an auth request. */
    public static void answer(int err, String code) {
        SendAuth.Resp r = new SendAuth.Resp();
        r.errCode = err;
        r.code = code;
        Bundle b = new Bundle();
        // The response is written into a Bundle in the SDK's own format, so WXEntryActivity can
        // read it back.
        r.toBundle(b);
        String m = "com.tencent.mm";
        // These extras identify the sender as the WeChat package; the checksum is built from the
        // same empty content and package name as the other extras.
        Intent i = new Intent().putExtras(b).putExtra("wx_token_key", m + ".openapi.token")
                .putExtra("_mmessage_content", "").putExtra("_mmessage_appPackage", m)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a("", 0, m));
        Robolectric.buildActivity(WXEntryActivity.class, i).setup();
    }

    private View row(LoginView d, int id) {
        // Idling first gives the dialog time to exist after show() before the lookup.
        idle(50);
        nextTap();
        return d.getDialog().findViewById(id);
    }

    private View row(int id) {
        lv.show(a.getSupportFragmentManager(), "t");
        return row(lv, id);
    }

    private String mine(int id) {
        // The user page is the third fragment of MainActivity.
        return ((TextView) a.getSupportFragmentManager().getFragments().get(2).getView().findViewById(id)).getText().toString();
    }

    private void start() {
        c = Robolectric.buildActivity(MainActivity.class).setup();
        a = c.get();
    }

    @After
    public void close() {
        c.destroy();
    }

    @Test
    public void wechatLogsIn() {
        start();
        row(R.id.llyt_dialog_login_wechat).performClick();
        assertEquals("您还未安装微信", ShadowToast.getTextOfLatestToast());
        installWeChat();
        row(R.id.llyt_dialog_login_wechat).performClick();
        answer(0, "wx-user1");
        // the user page hears LOGIN_SUCCESS and loads the user of the stored token
        waitUntil(() -> mine(R.id.tv_mine_name).equals("张三"));
        // After login, a token has been stored.
        assertNotEquals("", AppSpUtils.getStringValue(Constant.TOKEN));
    }

    @Test
    public void refusedOrCancelledAuthDoesNotLogIn() {
        start();
        installWeChat();
        row(R.id.llyt_dialog_login_wechat).performClick();
        // A non-zero errCode stores no token.
        answer(-2, "wx-user1");
        idle(300);
        assertEquals("", AppSpUtils.getStringValue(Constant.TOKEN));
        // A success code with an empty auth code ends in the failure toast, and still no token is
        // stored.
        answer(0, "");
        waitUntil(() -> "微信授权失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", AppSpUtils.getStringValue(Constant.TOKEN));
    }

    @Test
    public void phoneLoginReturnsResult() {
        start();
        row(R.id.llyt_dialog_login_register).performClick();
        // The register row starts RegisterActivity directly. The phone row starts LoginActivity
        // for a result with TOLOGIN_REQUEST.
        assertTrue(shadowOf(a).getNextStartedActivity().getComponent().getClassName().endsWith("RegisterActivity"));
        row(R.id.llyt_dialog_login_phone).performClick();
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Constant.TOLOGIN_REQUEST, r.requestCode);
        LoginActivity l = Robolectric.buildActivity(LoginActivity.class, r.intent).setup().get();
        EditText et = l.findViewById(R.id.et_login_mobile);
        // Ten digits are refused with a toast; the eleven digits below are accepted.
        et.setText("1390000000");
        l.findViewById(R.id.tv_login_commit).performClick();
        assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
        et.setText("13900000009");
        l.findViewById(R.id.tv_login_commit).performClick();
        idle(50);
        // LoginActivity then shows its own LoginView, tagged "LoginActivity", in bind mode: the
        // phone row is hidden and the title changes.
        LoginView d = (LoginView) l.getSupportFragmentManager().findFragmentByTag("LoginActivity");
        assertEquals(View.GONE, row(d, R.id.llyt_dialog_login_phone).getVisibility());
        assertEquals("绑定微信登录", ((TextView) row(d, R.id.tv_loginview_title)).getText().toString());
        installWeChat();
        row(d, R.id.llyt_dialog_login_wechat).performClick();
        // Binding the new WeChat code finishes LoginActivity with FROMLOGIN_RESULT, and the saved
        // user gets the mobile number that was entered.
        answer(0, "wx-new");
        waitUntil(l::isFinishing);
        assertEquals(Constant.FROMLOGIN_RESULT, shadowOf(l).getResultCode());
        waitUntil(() -> AppSpUtils.getUser().getMobile().equals("13900000009"));
    }
}
