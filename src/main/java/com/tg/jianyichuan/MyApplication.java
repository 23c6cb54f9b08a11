/*
 * Sets up app-wide services once per process and keeps the Application as a static context.
 * onCreate registers LoadSir's error, loading and timeout pages, registers the app with WeChat
 * under WX_APP_ID, hands the same id to the share platform config, and starts the Unicorn,
 * OpenInstall and JPush SDKs. wxLogin uses the WeChat handle made in onCreate, so it works only
 * after onCreate has run.
 */
package com.tg.jianyichuan;

import android.app.Application;
import android.content.Context;

import com.fm.openinstall.OpenInstall;
import com.kingja.loadsir.core.LoadSir;
import com.qiyukf.unicorn.api.Unicorn;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tg.jianyichuan.util.loadpage.ErrorCallback;
import com.tg.jianyichuan.util.loadpage.LoadingCallback;
import com.tg.jianyichuan.util.loadpage.TimeoutCallback;
import com.umeng.socialize.PlatformConfig;

import cn.jpush.android.api.JPushInterface;

public class MyApplication extends Application {
    public static Context mContext;
    private static IWXAPI wxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        LoadSir.beginBuilder()
                .addCallback(new ErrorCallback())
                .addCallback(new LoadingCallback())
                .addCallback(new TimeoutCallback())
                .commit();
        // The handle is kept in a static field because wxLogin is static, and it is reused for
        // every login request.
        wxApi = WXAPIFactory.createWXAPI(this, Constant.WX_APP_ID, true);
        wxApi.registerApp(Constant.WX_APP_ID);
        PlatformConfig.setWeixin(Constant.WX_APP_ID, "");
        Unicorn.init(this);
        OpenInstall.init(this);
        JPushInterface.init(this);
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * Asks WeChat for an auth code; WXEntryActivity hands it to its AuthListener.
     */
    public static void wxLogin() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        wxApi.sendReq(req);
    }
}
