/*
 * Takes WeChat's answer and passes a granted login's code on. onCreate and onNewIntent hand the
 * intent to the SDK's handleIntent, which calls back onReq or onResp, and both callbacks finish
 * the screen. The code goes through the static authListener, which all instances share, so the
 * caller must set it before the login starts.
 */
package com.tg.jianyichuan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tg.jianyichuan.Constant;
import com.tg.jianyichuan.interfaces.AuthListener;

/**
 * Opened by WeChat with its answer; a granted login's code goes to the listener set last.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Static, so it outlives the short-lived instances WeChat opens; it stays set after use, so
     * later answers reach the same listener until it is replaced.
     */
    private static AuthListener authListener;
    private IWXAPI api;

    public static void setAuthListener(AuthListener listener) {
        authListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constant.WX_APP_ID, false);
        // Not a WeChat answer: nothing to hand over.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Kept so that later getIntent calls see this answer and not the one the screen first
        // opened with.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a granted login hands on a code; refused or cancelled answers and other response
        // types just close the screen.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK && authListener != null) {
            authListener.wxLoginSuccess(((SendAuth.Resp) resp).code);
        }
        finish();
    }
}
