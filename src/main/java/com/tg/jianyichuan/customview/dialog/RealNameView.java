/*
 * A dialog with two modes that share the name field and the commit button. showRealName hides the
 * Alipay field and asks for a name plus an SMS code; showBindAlipay shows the field to bind a name
 * to an Alipay account. The commit handler picks the mode from that field's visibility, validates
 * the input, dismisses the dialog and sends the matching request to the listener passed in, tagged
 * RequestInfo 7 for real name and 8 for binding. The get-code button shows a LoadView and requests
 * a code for the saved user's mobile; on success it runs a 60-second countdown that blocks further
 * taps. The clear icon shows only while the code field has text.
 */
package com.tg.jianyichuan.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.tg.jianyichuan.R;
import com.tg.jianyichuan.http.HttpHelper;
import com.tg.jianyichuan.http.api.Apis;
import com.tg.jianyichuan.http.core.HttpCallbackListener;
import com.tg.jianyichuan.http.core.RequestInfo;
import com.tg.jianyichuan.model.base.BaseResponse;
import com.tg.jianyichuan.util.AppSpUtils;
import com.tg.jianyichuan.util.ToastUtils;

import java.net.URLEncoder;
import java.util.HashMap;

public class RealNameView extends Dialog implements TextView.OnEditorActionListener {
    private EditText etName;
    private EditText etAlipay;
    private Context mContext;
    private EditText etCode;
    private ImageView ivClear;
    private TextView tvGetCode;
    private TextView tvTitle;
    /**
     * Created on the first get-code tap and reused afterwards; every outcome of the code request
     * dismisses it.
     */
    private LoadView loadView;
    private String TAG = "RealName";
    private TextView tvCommit;
    private HttpCallbackListener httpCallbackListener;//实名验证与绑定支付宝接口回调

    public RealNameView(@NonNull Context context, HttpCallbackListener listener) {
        super(context);
        mContext = context;
        httpCallbackListener = listener;
        init(mContext);
    }

    private void init(Context mContext) {
        View view = getLayoutInflater().inflate(R.layout.dialog_realname, null);
        etName = view.findViewById(R.id.et_dialog_realname_name);
        etName.setOnEditorActionListener(this);
        etAlipay = view.findViewById(R.id.et_dialog_realname_bindalipay);
        etAlipay.setOnEditorActionListener(this);
        tvCommit = view.findViewById(R.id.tv_dialog_realname_commit);
        tvTitle = view.findViewById(R.id.tv_realname_title);
        etCode = view.findViewById(R.id.realname_et_code);
        tvGetCode = view.findViewById(R.id.realname_tv_getcode);
        ivClear = view.findViewById(R.id.realname_iv_clear);
        setContentView(view);
        final WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Sets the clear icon's first state; after that, the text watcher keeps it in step.
        hideCode();
        tvCommit.setOnClickListener(v -> {
            // Real-name mode: the name must have at least two characters after trimming, and the
            // code must not be empty; each failed check shows a toast and returns without closing.
            if (etAlipay.getVisibility() == View.GONE){
                if (etName.getText().toString().trim().length() < 2) {
                    ToastUtils.showToast("姓名最少输入两个字！");
                    return;
                }
                if(TextUtils.isEmpty(etCode.getText().toString())){
                    ToastUtils.showToast("请输入验证码！");
                    return;
                }
                dismiss();
                getData();
            }
            // After the first branch the field is still GONE, because dismiss does not change its
            // visibility, so at most one branch runs per tap.
            if (etAlipay.getVisibility() == View.VISIBLE){
                // Alipay mode checks the name untrimmed, so a length over 1 means two or more
                // characters; the account only has to be non-empty.
                if (etName.getText().toString().length() > 1) {
                    if (etAlipay.getText().toString().length() > 0) {
                        dismiss();
                        getDataForBalipay();
                    } else {
                        Toast.makeText(mContext, "支付宝账号不能为空", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "姓名最少输入两个字！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        tvGetCode.setOnClickListener(v -> {
            if (loadView == null){
                loadView = new LoadView(mContext);
            }
            loadView.show();
            getDataForCode();
        });
        ivClear.setOnClickListener(v -> {
            // Clearing the text fires afterTextChanged, which hides this icon again.
            etCode.setText("");
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                hideCode();
            }
        });
    }

    public void getDataForCode() {
        HashMap<String, String> map = new HashMap<>();
        // The code goes to the stored user's mobile; no field in this dialog supplies a number.
        map.put("mobile", AppSpUtils.getUser().getMobile());
        HttpHelper.getInstance(mContext).request(TAG, new RequestInfo(0), Apis.LOGIN_GET_CODE, map, new HttpCallbackListener() {
            @Override
            public void onSuccess(RequestInfo requestInfo, Object result) {
                loadView.dismiss();
                BaseResponse response = (BaseResponse) result;
                ToastUtils.showToast(response.getMessage());
                // The countdown starts only on success; on failure the button stays as it was, so
                // the user can retry at once.
                new MyCountDownTime(60000, 1000).start();
            }

            @Override
            public void onFailure(RequestInfo requestInfo, Object result) {
                loadView.dismiss();
                BaseResponse response = (BaseResponse) result;
                ToastUtils.showToast(response.getMessage());
            }

            @Override
            public void onTokenInvalid(RequestInfo requestInfo, String message) {
                loadView.dismiss();
                ToastUtils.showToast(message);
            }

            @Override
            public void onError(RequestInfo requestInfo, String message) {
                loadView.dismiss();
                ToastUtils.showToast(message);
            }

            @Override
            public void onTimeOut(RequestInfo requestInfo, String message) {
                loadView.dismiss();
                ToastUtils.showToast(message);
            }
        });
    }

    class MyCountDownTime extends CountDownTimer {
        /**
         * @param millisInFuture    总时长
         * @param countDownInterval 间隔时间
         */
        public MyCountDownTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        //计时过程，显示时间
        @Override
        public void onTick(long millisUntilFinished) {
            // Runs about once a second; integer division truncates, so 45800 ms remaining shows as
            // 45.
            tvGetCode.setTextColor(mContext.getResources()
                    .getColor(R.color.color_text_gray_qian));
            // Clickable is turned off on every tick and only turned back on in onFinish, so the
            // button cannot request another code during the countdown.
            tvGetCode.setClickable(false);
            tvGetCode.setText("(" + millisUntilFinished / 1000 + ") 秒");
        }
        //计时完毕时触发
        @Override
        public void onFinish() {
            tvGetCode.setText("重新获取验证码");
            tvGetCode.setClickable(true);
            tvGetCode.setTextColor(mContext.getResources().getColor(R.color.color_text_gray_shen));
        }
    }
    private void hideCode(){
        // The clear icon is visible only while the code field holds text.
        if (etCode.getText().length() > 0) {
            ivClear.setVisibility(View.VISIBLE);
        } else {
            ivClear.setVisibility(View.GONE);
        }
    }
    @Override
    public void show() {
        super.show();
    }

    /**
     * Clears the name and account but not the code field; the visibility set here is what the
     * commit handler reads to choose the Alipay path.
     */
    public void showBindAlipay(){
        etAlipay.setVisibility(View.VISIBLE);
        etAlipay.setText("");
        etName.setText("");
        tvTitle.setText("绑定支付宝");
        show();
    }
    public void showRealName(){
        // Hiding the Alipay field is what sends a later commit down the name-and-code path.
        etAlipay.setVisibility(View.GONE);
        etAlipay.setText("");
        etName.setText("");
        tvTitle.setText("系统验证");
        show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * 更换支付宝账号
     */
    public void getDataForBalipay() {
        try {
            HashMap<String, String> map = new HashMap<>();
            // Only the name is URL-encoded as UTF-8, and the account is sent as typed; if encoding
            // throws, no request is sent and the dialog has already been dismissed by the commit
            // handler.
            map.put("realName", URLEncoder.encode(etName.getText().toString(), "utf-8"));
            map.put("alipayAccount", etAlipay.getText().toString());
            HttpHelper.getInstance(mContext).request(TAG, new RequestInfo(8), Apis.USER_BIND_ALIPAY, map, httpCallbackListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 更换真实姓名
     */
    public void getData() {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("realName", URLEncoder.encode(etName.getText().toString(), "utf-8"));
            // The code is sent trimmed, and the mobile comes from the stored user, as in
            // getDataForCode.
            map.put("verificationCode", etCode.getText().toString().trim());
            map.put("mobile", AppSpUtils.getUser().getMobile());
            HttpHelper.getInstance(mContext).request(TAG, new RequestInfo(7), Apis.USER_WITHDRAW_REALNAME, map, httpCallbackListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Editor action in either field does what the commit button does, in the current mode.
        tvCommit.performClick();
        // Returning true marks the editor action as handled, so the default handling for that
        // action is skipped.
        return true;
    }
}
