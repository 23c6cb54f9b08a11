/*
 * A share popup that fills the width and offers four share targets. A click on any target, or on
 * the root area, goes from onClick through a prebuilt join point to onClickAdvice. That method
 * drops rapid repeats via NoDoubleClickUtils before onClickImpl runs. onClickImpl calls the
 * matching listener method if one is set and then dismisses. Showing the popup darkens the root
 * background, and dismissing clears it again.
 */
package com.tg.jianyichuan.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.tg.jianyichuan.R;
import com.tg.jianyichuan.util.fastclick.AspectTest;
import com.tg.jianyichuan.util.fastclick.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SharePopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * This describes onClick. The static initializer builds it once, and every click reuses it to
     * build its own join point.
     */
    private static JoinPoint.StaticPart joinPointStatic = null;

    private static void preClinit() {
        Factory factory = new Factory("SharePopupWindow.java", SharePopupWindow.class);
         joinPointStatic = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tg.jianyichuan.customview.SharePopupWindow", "android.view.View", "v", "", "void"), 73);
    }

    @Override
    public void onClick(View v) {
        // Each click gets a new join point that carries this popup and the clicked view; it is
        // passed both as a JoinPoint and cast to ProceedingJoinPoint.
        JoinPoint makeJP = Factory.makeJP(joinPointStatic, this, this, v);
        onClickAdvice(this, v, makeJP, AspectTest.aspectOf(), (ProceedingJoinPoint)makeJP);

    }

    // 防抖：快速重复点击时忽略
    private static final void onClickAdvice(SharePopupWindow o, View v, JoinPoint joinPoint, AspectTest aspectTest, ProceedingJoinPoint proceedingPoint) {
        // When isDoubleClick reports a repeat, the click is dropped entirely, including the
        // dismiss at the end of onClickImpl.
        if (!NoDoubleClickUtils.isDoubleClick()) {
            onClickImpl(o, v,proceedingPoint);
        }
    }

    static {
        // Runs at class load, so joinPointStatic is set before any onClick can use it.
        preClinit();
    }

    /**
     * 微信好友、微信朋友圈、二维码、复制链接*/
    private View view;
    private OnClickShareListener shareListener;
    private RelativeLayout rootView;
    private Context mContext;

    public void setOnShareListener(OnClickShareListener listener) {
        this.shareListener = listener;

    }

    public SharePopupWindow(Context context) {
        super(context);
        mContext = context;
        // Inflated without a parent; the popup sizes it by the width and height set below.
        view = LayoutInflater.from(mContext).inflate(R.layout.share_popwindow_layout, null);
        rootView = view.findViewById(R.id.rootView);
        view.findViewById(R.id.share_rl_wechat).setOnClickListener(this);
        view.findViewById(R.id.share_rl_friends).setOnClickListener(this);
        view.findViewById(R.id.share_rl_qr).setOnClickListener(this);
        view.findViewById(R.id.share_rl_link).setOnClickListener(this);
        // A tap on the root area also reaches onClickImpl, which matches no case and just
        // dismisses.
        rootView.setOnClickListener(this);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.mypopwindow_anim_style);
        // A transparent background drawable together with focusable and outside-touchable lets a
        // touch outside the popup close it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Dimming happens only through this override, after the popup is on screen.
        setWindowAlpha(true);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs on every dismiss, including the one after each handled click, so the root returns
        // to transparent.
        setWindowAlpha(false);
    }



    public interface OnClickShareListener{

        void shareWechat();
        void shareFriends();
        void shareQrCode();
        void shareLink();
    }

    /************************************私有方法**************************************************/

    //设置是否变暗
    private void setWindowAlpha(boolean isDark){
        // "#80000000" is half-transparent black and "#00000000" is fully transparent.
        String color = isDark?"#80000000":"#00000000";
        rootView.setBackgroundColor(Color.parseColor(color));


    }

    private static final void onClickImpl(SharePopupWindow sharePopupWindow, View v, JoinPoint joinPoint) {
        switch (v.getId()) {
            case R.id.share_rl_friends:
                if (sharePopupWindow.shareListener != null) {
                    sharePopupWindow.shareListener.shareFriends();

                }
                break;
            case R.id.share_rl_link:
                if (sharePopupWindow.shareListener != null) {
                    sharePopupWindow.shareListener.shareLink();

                }
                break;
            case R.id.share_rl_qr:
                if (sharePopupWindow.shareListener != null) {
                    sharePopupWindow.shareListener.shareQrCode();

                }
                break;
            case R.id.share_rl_wechat:
                if (sharePopupWindow.shareListener != null) {
                    sharePopupWindow.shareListener.shareWechat();

                }
                break;
        }
        // Reached for every id, so each handled click closes the popup whether or not a listener
        // is set.
        sharePopupWindow.dismiss();
    }
}
