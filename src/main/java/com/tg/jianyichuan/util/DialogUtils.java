/*
 * Builds AlertDialogs for task tips, submit success, a received red envelope and a red-envelope
 * offer. Each is returned unshown, so the caller calls show(). Button clicks reach the caller's
 * listener with fixed numbers in place of AlertDialog's own which values, which are -1 for
 * positive and -2 for negative.
 */
package com.tg.jianyichuan.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's simple message dialogs. Each button hands the listener its own "which": the numbers
 * the callers test for.
 */
public class DialogUtils {
    /**
     * 0 keeps the tips showing today, 1 hides them for the day.
     */
    public static Dialog getTaskDialog(Activity activity, String content, DialogInterface.OnClickListener listener) {
        // Dismissing with back or an outside touch triggers no button, so the listener is not
        // called at all.
        return new AlertDialog.Builder(activity)
                .setTitle("任务提示")
                .setMessage(content)
                .setPositiveButton("知道了", (dialog, which) -> listener.onClick(dialog, 0))
                .setNegativeButton("今日不再提示", (dialog, which) -> listener.onClick(dialog, 1))
                .create();
    }

    /**
     * Its one button reports 0, as does getHongbaoDialog's.
     */
    public static Dialog getCommitSuccessDialog(Activity activity, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(activity)
                .setTitle("提交成功")
                .setMessage("已提交审核，请耐心等待结果")
                .setPositiveButton("确定", (dialog, which) -> listener.onClick(dialog, 0))
                .create();
    }

    public static Dialog getHongbaoDialog(Activity activity, String amount, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(activity)
                .setTitle("恭喜获得红包")
                .setMessage(amount + "元已存入您的账户")
                .setPositiveButton("开心收下", (dialog, which) -> listener.onClick(dialog, 0))
                .create();
    }

    /**
     * 1 claims the red envelope, 0 closes it.
     */
    public static Dialog getRedEnvelopeDialog(Activity activity, String amount, DialogInterface.OnClickListener listener) {
        // Here the positive button reports 1, the reverse of getTaskDialog, so each caller must
        // test the numbers of its own dialog.
        return new AlertDialog.Builder(activity)
                .setTitle("活动红包")
                .setMessage("最高可领" + amount + "元")
                .setPositiveButton("立即领取", (dialog, which) -> listener.onClick(dialog, 1))
                .setNegativeButton("关闭", (dialog, which) -> listener.onClick(dialog, 0))
                .create();
    }
}
