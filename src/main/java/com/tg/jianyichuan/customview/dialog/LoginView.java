/*
 * Shows a full-width login sheet offering WeChat login, a phone login screen and registration,
 * then finishes the WeChat path by exchanging the returned code for a token. The tag given to show
 * is kept and read when the view is built: when it equals "LoginActivity", the phone option is
 * hidden and any title from setTitle replaces the heading. A WeChat tap hands this dialog to
 * WXEntryActivity as its AuthListener and starts the app-level login; wxLoginSuccess then sends
 * the code, mobile, invite code and channel to the server, with this dialog as the callback. On
 * success the token is stored, a LOGIN_SUCCESS event is posted and the optional WxLoginStatus is
 * notified, while every failure callback dismisses the dialog and toasts the message.
 */
package com.tg.jianyichuan.customview.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.fm.openinstall.OpenInstall;
import com.tg.jianyichuan.Constant;
import com.tg.jianyichuan.MyApplication;
import com.tg.jianyichuan.R;
import com.tg.jianyichuan.activity.LoginActivity;
import com.tg.jianyichuan.activity.RegisterActivity;
import com.tg.jianyichuan.http.HttpHelper;
import com.tg.jianyichuan.http.api.Apis;
import com.tg.jianyichuan.http.core.HttpCallbackListener;
import com.tg.jianyichuan.http.core.RequestInfo;
import com.tg.jianyichuan.interfaces.AuthListener;
import com.tg.jianyichuan.interfaces.WxLoginStatus;
import com.tg.jianyichuan.model.base.BaseResponse;
import com.tg.jianyichuan.util.AppSpUtils;
import com.tg.jianyichuan.util.CommonUtil;
import com.tg.jianyichuan.util.fastclick.NoDoubleClickUtils;
import com.tg.jianyichuan.util.handler.MessageEvent;
import com.tg.jianyichuan.wxapi.WXEntryActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class LoginView extends DialogFragment implements View.OnClickListener, AuthListener, HttpCallbackListener {
    LinearLayout llytWechat;
    LinearLayout llytPhone;
    /**
     * Optional hook, called only after a successful WeChat login has stored the token; when null,
     * only the event bus announces the login.
     */
    private WxLoginStatus wxLoginStatus;
    /**
     * Sent as the mobile field of the WeChat login request, or as an empty string when it was
     * never set.
     */
    private String mobile;
    private TextView tvTitle;
    private String title;
    private Context mContext;
    /**
     * Holds the tag passed to show and is reused as the request tag; it stays null if the dialog
     * is shown another way, which init allows for by checking for null first.
     */
    private String TAG;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return init();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the toasts and intents in the click and network callbacks, which run after
        // dismiss has already been called.
        mContext = getActivity();
    }

    private View init() {
        Log.e("LOGINVIEW", "oncreateView");
        View view = getLayoutInflater().inflate(R.layout.view_login, null);
        llytWechat = view.findViewById(R.id.llyt_dialog_login_wechat);
        llytPhone = view.findViewById(R.id.llyt_dialog_login_phone);
        tvTitle = view.findViewById(R.id.tv_loginview_title);
        view.findViewById(R.id.llyt_dialog_login_register).setOnClickListener(this);
        llytWechat.setOnClickListener(this);
        llytPhone.setOnClickListener(this);
        // A window feature has to be requested before the dialog's content is set, so this is done
        // while the view is being created.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//取消标题
        final WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(layoutParams);
        // TAG is already set here because show stores it before super.show creates the view; title
        // is read only at this point, so setTitle must be called before show.
        if (TAG != null && TAG.equals("LoginActivity")) {
            llytPhone.setVisibility(View.GONE);
            if (title != null) {
                tvTitle.setText(title);
            }
        }

        return view;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        TAG = tag;
        super.show(manager, tag);
    }

    @Override
    public void onClick(View v) {
        // 防止重复点击
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        // Dismissing before the switch closes the sheet for every option, including a WeChat tap
        // when the app is not installed.
        this.dismiss();
        switch (v.getId()) {
            case R.id.llyt_dialog_login_wechat:
                if (CommonUtil.isWeChatAppInstalled(mContext)) {
                    // Registered before wxLogin is called, so this dialog's wxLoginSuccess is the
                    // AuthListener in place when a code comes back.
                    WXEntryActivity.setAuthListener(this);
                    MyApplication.wxLogin();
                } else {
                    Toast.makeText(mContext, "您还未安装微信", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.llyt_dialog_login_phone:
                toLoginActivity();
                break;
            case R.id.llyt_dialog_login_register:
                startActivity(new Intent(mContext,RegisterActivity.class));
                break;
            default:
                break;
        }
    }

    private void toLoginActivity() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        Activity activity = getActivity();
        // Started from the host activity, so the result for TOLOGIN_REQUEST is delivered to that
        // activity's onActivityResult and not to this fragment.
        activity.startActivityForResult(intent, Constant.TOLOGIN_REQUEST);
    }

    @Override
    public void wxLoginSuccess(String code) {
        getDataForWxCode(code);
    }

    public void getDataForWxCode(String code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile != null?mobile:"");
        map.put("wxCode", code);
        // Prefers the in-memory invite code and falls back to the saved INVITED_CODE value only
        // when it is empty; with invite_code set to "AB12", "AB12" is sent.
        map.put("inviteCode",Constant.invite_code.equals("")?AppSpUtils.getStringValue(Constant.INVITED_CODE):Constant.invite_code);
        map.put("channel",Constant.channel);
        // With this dialog as the listener, the reply arrives at onSuccess or at one of the four
        // failure callbacks below.
        HttpHelper.getInstance(mContext).request(TAG, new RequestInfo(0), Apis.USER_LOGIN_WXCODE, map, this);
    }

    @Override
    public void onSuccess(RequestInfo requestInfo, Object result) {
        dismiss();
        // The cast and the data lookups expect the login reply to carry a data object holding
        // isReg and token.
        BaseResponse response = (BaseResponse) result;
        Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_SHORT).show();
        //OpenInstall 上报注册
        if (response.getData().get("isReg").getAsBoolean()) {
            OpenInstall.reportRegister();
        }
        // The token is saved before LOGIN_SUCCESS is posted, so subscribers that react to the
        // event can already read it.
        AppSpUtils.setValue(Constant.TOKEN, response.getData().get("token").getAsString());//存入token
        EventBus.getDefault().post(new MessageEvent("LOGIN_SUCCESS", "weixin"));
        if (wxLoginStatus != null){
            wxLoginStatus.send();
        }

    }

    @Override
    public void onFailure(RequestInfo requestInfo, Object result) {
        // Only this failure path casts the result to BaseResponse; the token-invalid, error and
        // timeout callbacks receive a plain message.
        BaseResponse response = (BaseResponse) result;
        Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_SHORT).show();
        this.dismiss();
    }

    @Override
    public void onTokenInvalid(RequestInfo requestInfo, String message) {
        this.dismiss();
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(RequestInfo requestInfo, String message) {
        this.dismiss();
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTimeOut(RequestInfo requestInfo, String message) {
        this.dismiss();
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    public void setWxLoginStatus(WxLoginStatus wxLoginStatus) {
        this.wxLoginStatus = wxLoginStatus;
    }

    public void setMobile(String mobile){
        this.mobile = mobile;
    }
    public void setTitle(String title){
        this.title = title;
    }
}
