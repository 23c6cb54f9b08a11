/*
 * String helpers: joining, formatting resources with the application context, copying to the
 * clipboard and converting line breaks for HTML.
 */
package com.tg.jianyichuan.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.tg.jianyichuan.MyApplication;

import java.util.List;

public class StringUtils {
    public static String listToString(List<String> list, String separator) {
        // ["a", "b"] with "," gives "a,b".
        return TextUtils.join(separator, list);
    }

    public static String formatString(int resId, Object... args) {
        return MyApplication.mContext.getString(resId, args);
    }

    public static void copy(String text, Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * Turns the server's line breaks into HTML ones for Html.fromHtml.
     */
    public static String rnRepleN(String text) {
        // The \r\n replacement must go first: "a\r\nb" becomes "a<br>b", whereas replacing \n
        // first would leave "a\r<br>b".
        return text.replace("\r\n", "<br>").replace("\n", "<br>");
    }
}
