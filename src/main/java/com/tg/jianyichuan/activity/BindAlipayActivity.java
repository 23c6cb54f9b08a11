/*
 * Adds an Alipay binding step to the plain screen. The text shows the stored user's account, or
 * that none is bound, and a button opens RealNameView's bind dialog with this activity as its HTTP
 * listener. A successful reply with code 8 updates and saves the stored user, posts three events,
 * returns result 1 and closes. Every failure path only shows a toast.
 */
package com.tg.jianyichuan.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tg.jianyichuan.R;
import com.tg.jianyichuan.activity.base.PlainActivity;
import com.tg.jianyichuan.customview.dialog.RealNameView;
import com.tg.jianyichuan.http.core.HttpCallbackListener;
import com.tg.jianyichuan.http.core.RequestInfo;
import com.tg.jianyichuan.model.base.BaseResponse;
import com.tg.jianyichuan.model.bean.User;
import com.tg.jianyichuan.util.AppSpUtils;
import com.tg.jianyichuan.util.ToastUtils;
import com.tg.jianyichuan.util.handler.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows the bound Alipay account and binds one through RealNameView's bind mode (reply 8).
 */
public class BindAlipayActivity extends PlainActivity implements HttpCallbackListener {
    /**
     * Replaced on each tap of the button; onSuccess reads the typed account from the latest one.
     */
    private RealNameView realNameView;

    @Override
    protected void init(Bundle savedInstanceState) {
        // Must run first: it finds tvContent, which the next lines use.
        super.init(savedInstanceState);
        User user = AppSpUtils.getUser();
        tvContent.setText(user.isBindAliPayAccount() ? "当前支付宝账号：" + user.getAlipay_account() : "尚未绑定支付宝");
        Button bind = new Button(this);
        bind.setText("绑定支付宝");
        bind.setOnClickListener(v -> {
            realNameView = new RealNameView(ctx, this);
            realNameView.showBindAlipay();
        });
        ((ViewGroup) tvContent.getParent()).addView(bind);
    }

    @Override
    public void onSuccess(RequestInfo requestInfo, Object result) {
        // Replies with any other request code are ignored.
        if (requestInfo.getRequestCode() != 8) return;
        ToastUtils.showToast(((BaseResponse) result).getMessage());
        // The reply carries no account, so it is read from the dialog the user typed it in.
        String account = ((TextView) realNameView.findViewById(R.id.et_dialog_realname_bindalipay)).getText().toString();
        User user = AppSpUtils.getUser();
        user.setAlipay_account(account);
        user.setBindAliPayAccount(true);
        // The user is saved before the events go out, so the stored copy already holds the account
        // when they are posted.
        AppSpUtils.saveUser(user);
        EventBus.getDefault().post(new MessageEvent("UPDATE_ALIPAY", account));
        EventBus.getDefault().post(new MessageEvent("TAG_HONGBAO"));
        EventBus.getDefault().post(new MessageEvent("UPDATE_USER_INFO"));
        // Result 1 tells the caller the binding succeeded.
        setResult(1);
        finish();
    }

    @Override
    public void onFailure(RequestInfo requestInfo, Object result) {
        ToastUtils.showToast(((BaseResponse) result).getMessage());
    }

    @Override
    public void onTokenInvalid(RequestInfo requestInfo, String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void onError(RequestInfo requestInfo, String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void onTimeOut(RequestInfo requestInfo, String message) {
        ToastUtils.showToast(message);
    }
}
