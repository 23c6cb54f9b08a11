package com.tg.jianyichuan.activity;

import android.os.Bundle;

import com.tg.jianyichuan.Constant;
import com.tg.jianyichuan.activity.base.PlainActivity;
import com.tg.jianyichuan.model.bean.User;
import com.tg.jianyichuan.util.AppSpUtils;
import com.tg.jianyichuan.util.handler.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Settings: only the logout, which clears the token and the user and tells the user page.
 */
public class SettingActivity extends PlainActivity {

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        tvContent.setText("退出登录");
        tvContent.setOnClickListener(v -> {
            AppSpUtils.setValue(Constant.TOKEN, "");
            AppSpUtils.saveUser(new User());
            EventBus.getDefault().post(new MessageEvent("USER_EXIT"));
            finish();
        });
    }
}
