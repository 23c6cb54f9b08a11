/*
 * An exit confirmation dialog inflated from dialog_exit, with a message, a cancel button and an OK
 * button. Its window wraps its content on a transparent background. Clicks go through the same
 * debounce path as DialogView: cancel only dismisses, while OK dismisses and then calls sureClick
 * on the registered DialogSureClick, if any.
 */
package com.tg.jianyichuan.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tg.jianyichuan.R;
import com.tg.jianyichuan.interfaces.DialogSureClick;
import com.tg.jianyichuan.util.fastclick.AspectTest;
import com.tg.jianyichuan.util.fastclick.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 退出dialog
 */

public class ExitView extends Dialog implements View.OnClickListener{
    /**
     * Set by the static initializer before any click; onClick builds each click's join point from
     * it.
     */
    private static JoinPoint.StaticPart joinPointStatic = null;

    private static void preClinit() {
        Factory factory = new Factory("ExitView.java", ExitView.class);
         joinPointStatic = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tg.jianyichuan.customview.dialog.ExitView", "android.view.View", "v", "", "void"), 49);
    }

    @Override
    public void onClick(View v) {
        JoinPoint makeJP = Factory.makeJP(joinPointStatic, this, this, v);
        onClickAdvice(this, v, makeJP, AspectTest.aspectOf(), (ProceedingJoinPoint)makeJP);

    }

    // 防抖：快速重复点击时忽略
    private static final void onClickAdvice(ExitView o, View v, JoinPoint joinPoint, AspectTest aspectTest, ProceedingJoinPoint proceedingPoint) {
        // A click that isDoubleClick flags as a repeat does nothing at all, so neither a dismiss
        // nor sureClick happens.
        if (!NoDoubleClickUtils.isDoubleClick()) {
            onClickImpl(o, v,proceedingPoint);
        }
    }

    static {
        preClinit();
    }

    private View contentView;
    private TextView tvContent;
    private TextView tvCannal, tvSure;
    private TextView tvTitle;

    public ExitView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {

        contentView = getLayoutInflater().inflate(R.layout.dialog_exit, null);
        setContentView(contentView);
        tvContent = contentView.findViewById(R.id.tv_dialog_info);
        tvCannal = contentView.findViewById(R.id.tv_dialog_cancel);
        tvSure = contentView.findViewById(R.id.tv_dialog_ok);

        // Only cancel and OK get listeners; tvContent just displays text.
        tvCannal.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        setContentView(contentView);


        // Window attributes are changed after setContentView; WRAP_CONTENT in both directions
        // sizes the window to the inflated layout.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);



    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private static final void onClickImpl(ExitView exitView, View v, JoinPoint joinPoint) {
        switch (v.getId()) {
            case R.id.tv_dialog_cancel:
                // Cancel has no callback, so the registered DialogSureClick never hears about it.
                exitView.dismiss();
                break;
            case R.id.tv_dialog_ok:
                // The dialog is dismissed first, so it is already closed when sureClick runs.
                exitView.dismiss();
                if (exitView.dialogSureClick != null) {
                    exitView.dialogSureClick.sureClick();

                }
                break;
        }
    }

    /**
     * Package-private and null until setDialogSureClick is called; while it is null, OK only
     * closes the dialog.
     */
    DialogSureClick dialogSureClick;

    public void setDialogSureClick(DialogSureClick dialogSureClick){
        this.dialogSureClick = dialogSureClick;
    }
}
