/*
 * Shows each first-time hint as a long Toast at most once. The hint's key is marked "1" in stored
 * settings before the Toast appears, and any non-empty stored value for that key skips the hint.
 */
package com.tg.jianyichuan.util;

import android.content.Context;
import android.widget.Toast;

/**
 * First-time hints: each shows once, then is remembered.
 */
public class AppGuideUtils {

    public static void loadMyVerify(Context context) {
        showOnce(context, "GUIDE_MY_VERIFY", "上传微信好友人数截图，审核通过后为您划分会员组");
    }

    public static void loadMineGuide(Context context) {
        showOnce(context, "GUIDE_MINE", "在这里查看余额、提现和邀请好友");
    }

    private static void showOnce(Context context, String key, String hint) {
        if (!AppSpUtils.getStringValue(key).isEmpty()) return;
        AppSpUtils.setValue(key, "1");
        Toast.makeText(context, hint, Toast.LENGTH_LONG).show();
    }
}
