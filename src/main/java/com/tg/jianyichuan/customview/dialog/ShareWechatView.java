/*
 * A full-width share sheet at the bottom of the screen that sends one caller-supplied image to a
 * WeChat chat or to WeChat Moments through Umeng's ShareAction. The layout's link option is
 * hidden, and the other three options dismiss the sheet before acting. Call setImage before any
 * share option is tapped, because each share method does nothing unless the image, the Activity
 * and the share listener are all non-null. Share results go to the UMShareListener passed to the
 * constructor.
 */
package com.tg.jianyichuan.customview.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.tg.jianyichuan.R;
import com.tg.jianyichuan.util.fastclick.NoDoubleClickUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareWechatView extends Dialog implements View.OnClickListener {
    LinearLayout llytWechat;
    LinearLayout llytFriend;
    private UMImage image;
    LinearLayout llytQr;
    private Context mContext;
    /**
     * ShareAction is built from this Activity, not from the dialog's Context.
     */
    private Activity activity;
    private UMShareListener shareListener;

    public ShareWechatView(@NonNull Context context, Activity activity, UMShareListener shareListener) {
        super(context);
        mContext = context;
        this.activity = activity;
        this.shareListener = shareListener;
        init(mContext);
    }

    private void init(Context mContext) {
        View view = getLayoutInflater().inflate(R.layout.view_share_wx, null);
        view.findViewById(R.id.llyt_share_link).setVisibility(View.GONE);
        llytWechat = view.findViewById(R.id.llyt_share_wechat);
        llytFriend = view.findViewById(R.id.llyt_share_friend);
        llytQr = view.findViewById(R.id.llyt_share_qr);
        llytQr.setOnClickListener(this);
        llytFriend.setOnClickListener(this);
        llytWechat.setOnClickListener(this);
        setContentView(view);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim); //添加动画
        // Bottom gravity, together with the full width set above, places the sheet along the
        // bottom edge of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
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

    @Override
    public void onClick(View v) {
        // 防止重复点击
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.llyt_share_friend:
                // Dismissed first, so the sheet closes whether or not the share then runs.
                this.dismiss();
                sharFriend();
                break;
            case R.id.llyt_share_wechat:
                this.dismiss();
                sharWx();
                break;
            case R.id.llyt_share_qr:
                this.dismiss();
                shareQr();
                break;
            default:
                break;
        }
    }

    private void shareQr() {

    }

    private void sharWx() {
        // If the image, Activity or listener is missing, the tap only closes the sheet; WEIXIN
        // targets a chat.
        if (image != null && activity != null) {
            if (shareListener != null) {
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(image)
                        .setCallback(shareListener).share();
            }
        }
    }

    private void sharFriend() {
        if (image != null && activity != null) {
            if (shareListener != null) {
                // Same guards as sharWx; WEIXIN_CIRCLE targets WeChat Moments instead of a chat.
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(image)
                        .setCallback(shareListener).share();
            }
        }
    }

    public UMImage getImage() {
        return image;
    }

    public void setImage(UMImage image) {
        this.image = image;
    }
}
