/*
 * Shows short toasts through one shared Toast, created on first use from the application context.
 * Later calls reuse that object by replacing its text and showing it again. A repeat of the
 * previous message is re-shown only when the stored timestamps differ, and null or empty messages
 * are ignored.
 */
package com.tg.jianyichuan.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.tg.jianyichuan.MyApplication;

public class ToastUtils {


    protected static Toast toast = null;
    private static long oneTime = 0;
    private static long twoTime = 0;
    private static String oldMsg;

    /**
     *   显示串吐司
     */
    public   static   void  showToast(String msg)  {
        if (msg != null && !TextUtils.isEmpty(msg)) {
            if (toast == null) {
                toast = Toast.makeText(MyApplication.mContext, msg, Toast.LENGTH_SHORT);
                toast.show();
                oneTime = System.currentTimeMillis();
            } else {
                twoTime = System.currentTimeMillis();
                if (msg.equals(oldMsg)) {
                    if (twoTime - oneTime > 0) {
                        toast.show();
                    }
                } else {
                    oldMsg = msg;
                    toast.setText(msg);
                    toast.show();
                }
            }
            oneTime = twoTime;
        }
    }

    /**
     *   显示rid对应的串
     */
    public   static   void  showToast(int  rid)  {
        // rid is a string resource id resolved through the application context, so it goes through
        // the same shared-toast path as text messages.
        showToast(MyApplication.mContext.getString(rid));
    }
}
