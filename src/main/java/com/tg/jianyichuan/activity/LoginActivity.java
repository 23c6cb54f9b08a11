package com.tg.jianyichuan.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.tg.jianyichuan.Constant;
import com.tg.jianyichuan.R;
import com.tg.jianyichuan.activity.base.BaseActivity;
import com.tg.jianyichuan.customview.dialog.LoginView;
import com.tg.jianyichuan.interfaces.WxLoginStatus;
import com.tg.jianyichuan.util.ToastUtils;

/**
 * Phone login: the mobile entered here is bound by the WeChat login that follows, and the caller
 * gets FROMLOGIN_RESULT once it succeeds.
 */
public class LoginActivity extends BaseActivity implements WxLoginStatus {
    private EditText etMobile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        findViewById(R.id.common_head_left).setOnClickListener(v -> back());
        etMobile = findViewById(R.id.et_login_mobile);
        findViewById(R.id.tv_login_commit).setOnClickListener(v -> login());
    }

    private void login() {
        String mobile = etMobile.getText().toString().trim();
        if (!mobile.matches("\\d{11}")) {
            ToastUtils.showToast("请输入11位手机号");
            return;
        }
        // Shown with the tag "LoginActivity", the dialog hides its phone option.
        LoginView loginView = new LoginView();
        loginView.setMobile(mobile);
        loginView.setTitle("绑定微信登录");
        loginView.setWxLoginStatus(this);
        loginView.show(getSupportFragmentManager(), "LoginActivity");
    }

    @Override
    public void send() {
        setResult(Constant.FROMLOGIN_RESULT);
        finish();
    }
}
