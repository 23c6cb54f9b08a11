/*
 * A contact dialog that shows a number read from app preferences under the key "QQ" and offers to
 * open a chat with it. The number is read again in show and again when the add button is tapped,
 * so a value saved after construction is still used. Clicks pass the same debounce check as the
 * other dialogs. The add button launches a VIEW intent for the chat URI and dismisses, while
 * cancel only dismisses.
 */
package com.tg.jianyichuan.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.tg.jianyichuan.R;
import com.tg.jianyichuan.util.AppSpUtils;
import com.tg.jianyichuan.util.ScreenUtils;
import com.tg.jianyichuan.util.StringUtils;
import com.tg.jianyichuan.util.fastclick.AspectTest;
import com.tg.jianyichuan.util.fastclick.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class KefuView extends Dialog implements View.OnClickListener{
    /**
     * Built in the static initializer; onClick needs it to make each click's join point.
     */
    private static JoinPoint.StaticPart joinPointStatic = null;

    private static void preClinit() {
        Factory factory = new Factory("KefuView.java", KefuView.class);
         joinPointStatic = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tg.jianyichuan.customview.dialog.KefuView", "android.view.View", "v", "", "void"), 58);
    }

    @Override
    public void onClick(View v) {
        JoinPoint makeJP = Factory.makeJP(joinPointStatic, this, this, v);
        onClickAdvice(this, v, makeJP, AspectTest.aspectOf(), (ProceedingJoinPoint)makeJP);
    }

    // 防抖：快速重复点击时忽略
    private static final void onClickAdvice(KefuView o, View v, JoinPoint joinPoint, AspectTest aspectTest, ProceedingJoinPoint proceedingPoint) {
        if (!NoDoubleClickUtils.isDoubleClick()) {
            onClickImpl(o, v,proceedingPoint);
        }
    }

    static {
        preClinit();
    }

    private View contentView;
    private TextView tvCancel,tvAddFriend,tvKefu;
    /**
     * Kept so addQQFriend can start the chat activity and show its toast.
     */
    private Context mContext;

    public KefuView(Context context) {
        super(context);
        this.mContext = context;
        init(context);
    }

    private void init(Context context) {

        contentView = getLayoutInflater().inflate(R.layout.dialog_kefu, null);
        setContentView(contentView);
        tvCancel = contentView.findViewById(R.id.tv_dialog_kefu_cancel);
        tvAddFriend = contentView.findViewById(R.id.tv_dialog_kefu_addfriend);
        // tvKefu gets no click listener; it only displays the number.
        tvKefu = contentView.findViewById(R.id.tv_kefu_qq);

        tvCancel.setOnClickListener(this);
        tvAddFriend.setOnClickListener(this);
        setContentView(contentView);


        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // The width wraps the content, while the height is fixed at 400dp converted to pixels by
        // ScreenUtils.dp2px.
        layoutParams.height= ScreenUtils.dp2px(context,400.0F);
        getWindow().setAttributes(layoutParams);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void show() {
        super.show();
        // Read on every show, so the text reflects the currently stored value; formatString
        // inserts it into str_qq.
        String qq = AppSpUtils.getStringValue("QQ");
        tvKefu.setText(StringUtils.formatString(R.string.str_qq,qq));
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private static final void onClickImpl(KefuView kefuView, View v, JoinPoint joinPoint) {
        switch (v.getId()) {
            case R.id.tv_dialog_kefu_addfriend:
                // The chat launch comes before the dismiss; if the launch fails, the toast appears
                // and the dialog still closes, because addQQFriend catches the exception.
                kefuView.addQQFriend();
                kefuView.dismiss();
                break;
            case R.id.tv_dialog_kefu_cancel:
                kefuView.dismiss();
                break;
        }
    }

    /*加QQ好友*/
    private void addQQFriend(){
        try {
            String qq = AppSpUtils.getStringValue("QQ");
            // The stored number is appended as the uin parameter of the chat URI.
            String url="mqqwpa://im/chat?chat_type=wpa&uin="+qq;
            // startActivity throws when no installed app handles this URI scheme, and the catch
            // below turns that into a short toast.
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "请检查是否安装QQ", Toast.LENGTH_SHORT).show();
        }
    }
}
