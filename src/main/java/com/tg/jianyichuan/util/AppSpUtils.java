package com.tg.jianyichuan.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.tg.jianyichuan.Constant;
import com.tg.jianyichuan.MyApplication;
import com.tg.jianyichuan.customview.dialog.LoginView;
import com.tg.jianyichuan.model.bean.User;
import com.tg.jianyichuan.util.json.JsonTools;

/**
 * The app's stored values: the token, the user and small settings.
 */
public class AppSpUtils {
    private static final String USER = "user";

    private static SharedPreferences sp() {
        return MyApplication.mContext.getSharedPreferences("jianyichuan", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static void setValue(String key, String value) {
        putString(key, value);
    }

    public static String getStringValue(String key) {
        return getString(key, "");
    }

    /**
     * The stored user, or a blank one when none is stored.
     */
    public static User getUser() {
        User user = JsonTools.parseModel(getString(USER, ""), User.class);
        return user == null ? new User() : user;
    }

    public static void saveUser(User user) {
        putString(USER, JsonTools.toJson(user));
    }

    /**
     * True with a stored token. Without one the given LoginView, if any, is shown.
     */
    public static boolean isLogin(LoginView loginView, FragmentManager fragmentManager, String tag) {
        if (!TextUtils.isEmpty(getStringValue(Constant.TOKEN))) {
            return true;
        }
        if (loginView != null) {
            loginView.show(fragmentManager, tag);
        }
        return false;
    }
}
