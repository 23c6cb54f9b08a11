/*
 * A reusable confirm dialog with a title, a message, a cancel button and a confirm button,
 * inflated from dialog_common on construction. Callers fill texts and colours through the setters,
 * which write straight to the views found in init, and register a DialogSureClick to hear the
 * result. Each button click first passes a debounce check, then dismisses the dialog, then reports
 * canCelClick or sureClick to the callback if one is set.
 */
package com.tg.jianyichuan.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tg.jianyichuan.R;
import com.tg.jianyichuan.interfaces.DialogSureClick;
import com.tg.jianyichuan.util.fastclick.AspectTest;
import com.tg.jianyichuan.util.fastclick.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 通用Dialog
 */

public class DialogView extends Dialog implements View.OnClickListener{

    /**
     * Built once at class load; onClick needs it to create each click's join point.
     */
    private static JoinPoint.StaticPart joinPointStatic = null;

    private static void preClinit() {
        Factory factory = new Factory("DialogView.java", DialogView.class);
         joinPointStatic = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tg.jianyichuan.customview.dialog.DialogView", "android.view.View", "v", "", "void"), 50);
    }

    @Override
    public void onClick(View v) {
        JoinPoint makeJP = Factory.makeJP(joinPointStatic, this, this, v);
        // Every click is routed through onClickAdvice, so rapid repeats are dropped before
        // onClickImpl runs.
        onClickAdvice(this, v, makeJP, AspectTest.aspectOf(), (ProceedingJoinPoint)makeJP);
    }

    // 防抖：快速重复点击时忽略
    private static final void onClickAdvice(DialogView o, View v, JoinPoint joinPoint, AspectTest aspectTest, ProceedingJoinPoint proceedingPoint) {
        if (!NoDoubleClickUtils.isDoubleClick()) {
            onClickImpl(o, v,proceedingPoint);
        }
    }

    static {
        preClinit();
    }

    private View contentView;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvCannal;
    private TextView tvSure;
    private View view;


    public DialogView(@NonNull Context context) {
        super(context);
        init(context);
    }

    private void init(Context context){
        contentView = getLayoutInflater().inflate(R.layout.dialog_common, null);
        tvTitle = contentView.findViewById(R.id.dialog_title_tv);
        tvContent = contentView.findViewById(R.id.dialog_content_tv);
        tvCannal = contentView.findViewById(R.id.dialog_cannal_tv);
        tvSure = contentView.findViewById(R.id.dialog_sure_tv);
        // hideCancelBtn hides this view together with the cancel button.
        view = contentView.findViewById(R.id.dialog_cancel_view);

        // Only the two buttons get listeners, so taps on the title or message do nothing.
        tvCannal.setOnClickListener(this);
        tvSure.setOnClickListener(this);

        setContentView(contentView);

        // A transparent window background means only the inflated layout's own background shows.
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

    private static final void onClickImpl(DialogView dialogView, View v, JoinPoint joinPoint) {
        switch (v.getId()) {
            case R.id.dialog_cannal_tv:
                // The dialog is dismissed before the callback runs, so it is already closed when
                // canCelClick is called.
                dialogView.dismiss();
                if (dialogView.dialogSureClick != null) {
                    dialogView.dialogSureClick.canCelClick();

                }
                break;
            case R.id.dialog_sure_tv:
                // The same order applies here: dismiss first, then sureClick.
                dialogView.dismiss();
                if (dialogView.dialogSureClick != null) {
                    dialogView.dialogSureClick.sureClick();

                }
                break;
        }
    }

    /**
     * Package-private field; while it is null, a button click only dismisses the dialog.
     */
    DialogSureClick dialogSureClick;

    public void setDialogSureClick(DialogSureClick dialogSureClick){
        this.dialogSureClick = dialogSureClick;
    }

    public void setContext(CharSequence charSequence){
        tvContent.setText(charSequence);
    }

    public void setContextColor(int color){
        // Takes a colour resource id and resolves it, unlike setTitleColor and the button setters,
        // which take a ready colour value.
        tvContent.setTextColor(getContext().getResources().getColor(color));
    }

    public void setTitleColor(int color){
        tvTitle.setTextColor(color);
    }

    public void setTitle(String title){
        tvTitle.setText(title);

    }

    public void setSureBtnColor(int color){
        tvSure.setTextColor(color);
    }

    public void setCancelBtnColor(int color){
        tvCannal.setTextColor(color);
    }

    public void setSureBtnText(String text){
        tvSure.setText(text);
    }

    public void setCancelBtnText(String text){
        tvCannal.setText(text);
    }

    /**
     * Leaves the confirm button as the only action.
     */
    public void hideCancelBtn(){  //隐藏取消按钮
        tvCannal.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
    }

    public void hideTitle(){
        tvTitle.setVisibility(View.GONE);

    }
}
