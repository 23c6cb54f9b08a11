/*
 * Small platform helpers: the app's versionName, Message construction, and a check whether the
 * package com.tencent.mm is installed.
 */
package com.tg.jianyichuan.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Message;

public class CommonUtil {
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package yields an empty string, which UpdateManager's comparison reads as
            // version 0.
            return "";
        }
    }

    public static Message createMessage(int what, Object obj, int arg1) {
        Message message = createMessage(what, obj);
        message.arg1 = arg1;
        return message;
    }

    public static Message createMessage(int what, Object obj) {
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        return message;
    }

    public static boolean isWeChatAppInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
