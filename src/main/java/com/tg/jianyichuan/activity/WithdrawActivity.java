/*
 * Shows the user's withdrawable balance and a list of withdrawal amounts, and submits a withdrawal
 * for the chosen amount. init() registers a LoadSir page state, builds the list adapter, then
 * requests user info (code 3) and withdrawal limits (code 11). Every reply arrives in the
 * HttpCallbackListener methods, which branch on the request code. Tapping an amount selects it
 * only if the balance and completed missions allow it. Commit checks Alipay and phone binding and
 * then opens RealNameView; a code-7 reply sends the withdrawal (code 31), after which user info is
 * fetched again.
 */
package com.tg.jianyichuan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kingja.loadsir.callback.Callback.OnReloadListener;
import com.kingja.loadsir.core.LoadSir;
import com.tg.jianyichuan.R;
import com.tg.jianyichuan.activity.base.BaseActivity;
import com.tg.jianyichuan.customview.dialog.DialogView;
import com.tg.jianyichuan.customview.dialog.LoadView;
import com.tg.jianyichuan.customview.dialog.RealNameView;
import com.tg.jianyichuan.http.HttpHelper;
import com.tg.jianyichuan.http.api.Apis;
import com.tg.jianyichuan.http.core.HttpCallbackListener;
import com.tg.jianyichuan.http.core.RequestInfo;
import com.tg.jianyichuan.interfaces.DialogSureClick;
import com.tg.jianyichuan.model.base.BaseResponse;
import com.tg.jianyichuan.model.bean.User;
import com.tg.jianyichuan.model.bean.WithdrawLimit;
import com.tg.jianyichuan.util.AppSpUtils;
import com.tg.jianyichuan.util.StringUtils;
import com.tg.jianyichuan.util.ToastUtils;
import com.tg.jianyichuan.util.handler.MessageEvent;
import com.tg.jianyichuan.util.json.JsonTools;
import com.tg.jianyichuan.util.loadpage.ErrorCallback;
import com.tg.jianyichuan.util.loadpage.LoadingCallback;
import com.tg.jianyichuan.util.loadpage.TimeoutCallback;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WithdrawActivity extends BaseActivity implements HttpCallbackListener, OnReloadListener, View.OnClickListener {

    @BindView(R.id.common_head_left)
    RelativeLayout rlyt_left;
    @BindView(R.id.common_head_title)
    TextView tvTitle;//导航栏标题
    @BindView(R.id.common_head_right_tv)
    TextView tvRight;//导航栏最右侧文本
    @BindView(R.id.tv_withdraw_balance)
    TextView tvWithdrawBalance;//余额
    @BindView(R.id.txian_recyclerView)
    RecyclerView txianRecyclerView;//提现金额列表
    @BindView(R.id.withdraw_foot_tv_mission)
    TextView withdrawFootTvMission;//任务提示
    private CommonAdapter<WithdrawLimit> commonAdapter;
    /**
     * Backs the adapter; it is cleared and refilled in place on each code-11 reply so the adapter
     * keeps the same list instance, and each item's select flag is the only record of the chosen
     * amount.
     */
    private List<WithdrawLimit> withdrawlimitList;
    private DialogView dialogView;
    private User user;
    /**
     * Completed-mission count from the code-11 reply, compared with each amount's required count;
     * it stays 0 until that reply arrives.
     */
    private int completMission;
    private Context mContext;
    private LoadView loadView;
    /**
     * Withdrawable cash from the code-3 reply; it is 0 before that reply, so until then any tap on
     * a positive amount reports insufficient balance.
     */
    private float bal;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // mContext must be set first because initView() builds the adapter and dialogs with it,
        // and initLoad() must run before initDate() because the code-11 callbacks use loadService.
        mContext = ctx;
        initLoad();
        initView();
        initDate();
    }

    private void initLoad() {
        // Wraps rootView in a LoadSir page whose retry tap calls onReload(); the code-11 callbacks
        // switch this same loadService to success, error or timeout.
        loadService = LoadSir.getDefault().register(findViewById(R.id.rootView), this);

    }

    private void initView() {
        withdrawlimitList = new ArrayList<>();
        commonAdapter = new CommonAdapter<WithdrawLimit>(mContext, R.layout.item_tixian_amount_layout, withdrawlimitList) {
            @Override
            protected void convert(ViewHolder holder, final WithdrawLimit limit, final int position) {
                TextView tv_amount = holder.getView(R.id.tv_amount);
                tv_amount.setSelected(limit.isSelect());
                tv_amount.setText(limit.getMoney() + "元");

                // Tap rules in order: an amount above bal shows a balance toast, an amount needing
                // more missions than completMission shows the required count, otherwise the tap
                // toggles selection. Selecting clears every other flag first, so at most one
                // amount is selected, and tapping the selected amount unselects it. Example: bal
                // 20, completMission 3, tile 10 needing 5 missions gives the mission toast.
                tv_amount.setOnClickListener(v -> {
                    if (bal < limit.getMoney())
                        ToastUtils.showToast("余额不足！");
                    else {
                        if (limit.getChanceNum() > completMission) {
                            Toast.makeText(mContext, String.format("需完成%d次任务才可提现", limit.getChanceNum()), Toast.LENGTH_SHORT).show();
                        } else {
                            if (!limit.isSelect()) {
                                for (int i = 0; i < withdrawlimitList.size(); i++) {
                                    withdrawlimitList.get(i).setSelect(false);
                                }
                                withdrawlimitList.get(position).setSelect(true);
                            } else {
                                withdrawlimitList.get(position).setSelect(false);
                            }

                            // The whole list is refreshed because other items' flags may have
                            // changed, not just this position.
                            commonAdapter.notifyDataSetChanged();

                        }
                    }
                });
            }
        };
        dialogView = new DialogView(mContext);
        loadView = new LoadView(mContext);
        tvTitle.setText("提现");
        // The commit button is routed through onClick() rather than a binding annotation.
        findViewById(R.id.tv_withdraw_commit).setOnClickListener(this);
        txianRecyclerView.setAdapter(commonAdapter);

    }

    private void setData(User user) {
        // Cached in bal so the amount tiles can check the balance without the User object.
        bal = user.getCashAmount();
        tvWithdrawBalance.setText(StringUtils.formatString(R.string.str_withdraw_balance1, user.getCashAmount()));
    }

    private void initDate() {
        getDataForuser();
        getDataWithdrawLimit();
    }


    @Override
    @OnClick(R.id.common_head_left)
    public void back() {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //请求成功回调
    @Override
    public void onSuccess(RequestInfo requestInfo, Object o) {
        // loadView is dismissed first for every request code; the code-7 and code-31 branches show
        // it again for their follow-up request.
        BaseResponse response = (BaseResponse) o;
        loadView.dismiss();
        if (requestInfo.getRequestCode() == 3) {//获取用户信息
            // The user arrives as a JSON subtree of data and is parsed into User, which then feeds
            // the balance text and bal.
            user = JsonTools.parseModel(response.getData().get("user").toString(), User.class);
            setData(user);
        }
        if (requestInfo.getRequestCode() == 11) {//获取提现限制
            loadService.showSuccess();
            completMission = response.getData().get("mission_success").getAsInt();
            withdrawFootTvMission.setText(String.format("当前已完成%d个任务", completMission));
            String[] tixianAmount = new String[0];//最小提现金额
            String[] missionCounts = new String[0];//满足条件的金额
            String withdrawlimit = response.getData().get("withdrawlimit").getAsString();
            if (!TextUtils.isEmpty(withdrawlimit)) {
                tixianAmount = withdrawlimit.split(",");
            }
            String mission_success = response.getData().get("withdrawal_mission_success").getAsString();
            if (!TextUtils.isEmpty(mission_success)) {
                missionCounts = mission_success.split(",");
            }
            // Both fields are comma-separated integer lists, and the mission counts line up with
            // the end of the amount list; earlier amounts get a requirement of 0. Example:
            // withdrawlimit "1,5,10,50" and withdrawal_mission_success "3,5" give loss 2, so 1 and
            // 5 need 0 missions, 10 needs 3 and 50 needs 5.
            int loss = tixianAmount.length - missionCounts.length;
            if (withdrawlimitList != null) {
                withdrawlimitList.clear();
            }
            for (int i = 0; i < tixianAmount.length; i++) {
                int differ = (i - loss);
                // A non-integer entry makes Integer.parseInt throw NumberFormatException; new
                // items start unselected, so any earlier choice is dropped when the list is
                // rebuilt.
                WithdrawLimit withdrawLimit = new WithdrawLimit(false, Integer.parseInt(tixianAmount[i]));
                if (differ >= 0) {
                    withdrawLimit.setChanceNum(Integer.parseInt(missionCounts[differ]));
                } else {
                    withdrawLimit.setChanceNum(0);
                }
                withdrawlimitList.add(withdrawLimit);
            }
            commonAdapter.notifyDataSetChanged();
        }
        if (requestInfo.getRequestCode() == 7) {//获取用户实名信息
            Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_SHORT).show();
            loadView.show();
            // Code 7 is never requested in this class; its reply shows the server message, then
            // submits the selected amount, or hides the loader and asks for a choice if nothing is
            // selected.
            WithdrawLimit limit = getSelect();
            if (limit == null) {
                loadView.dismiss();
                ToastUtils.showToast("请选择提现金额");
                return;
            }
            getDataForAmount(limit.getMoneyStr());

        }
        if (requestInfo.getRequestCode() == 31) {//提现
            Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_SHORT).show();
            // After a withdrawal succeeds, other screens are told through EventBus to refresh user
            // info, and the code-3 request updates the balance here; its reply dismisses the
            // loader shown now.
            EventBus.getDefault().post(new MessageEvent("UPDATE_USER_INFO"));
            loadView.show();
            getDataForuser();
        }


    }

    /**
     * Returns the first selected amount or null; the tap handler keeps at most one amount
     * selected.
     */
    private WithdrawLimit getSelect() {
        for (int i = 0; i < withdrawlimitList.size(); i++) {
            if (withdrawlimitList.get(i).isSelect()) {
                return withdrawlimitList.get(i);
            }
        }
        return null;
    }

    private void toRewardDetailsActivity(String msg) {
        Intent intent = new Intent(mContext, RewardDetailsActivity.class);
        intent.putExtra("data", msg);
        startActivityForResult(intent, 1);
    }

    //提现带金额
    public void getDataForAmount(String amount) {
        // The amount string is the only parameter; the reply comes back with code 31.
        HashMap<String, String> map = new HashMap<>();
        map.put("amount", amount);
        HttpHelper.getInstance(mContext).request(TAG, new RequestInfo(31), Apis.USER_WITHDRAW, map,
                this);
    }

    //请求失败回调
    @Override
    public void onFailure(RequestInfo requestInfo, Object o) {
        BaseResponse response = (BaseResponse) o;
        loadView.dismiss();
        // Every failed request shows the server message, but only a failed code-11 request
        // switches the page to the LoadSir error view.
        Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_SHORT).show();
        if (requestInfo.getRequestCode() == 11) {//获取提现限制
            loadService.showCallback(ErrorCallback.class);
        }
    }

    @Override
    public void onTokenInvalid(RequestInfo requestInfo, String s) {
        loadView.dismiss();
        Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
        // An invalid token closes the screen after the message is shown.
        finish();
    }

    //请求错误回调
    @Override
    public void onError(RequestInfo requestInfo, String s) {
        loadView.dismiss();
        Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
        if (requestInfo.getRequestCode() == 11) {//获取提现限制
            loadService.showCallback(ErrorCallback.class);
        }
    }

    //请求超时回调
    @Override
    public void onTimeOut(RequestInfo requestInfo, String s) {
        loadView.dismiss();
        Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
        if (requestInfo.getRequestCode() == 11) {//获取提现限制
            // Only the limits request (code 11) shows the timeout page; retrying from that page
            // runs onReload().
            loadService.showCallback(TimeoutCallback.class);
        }
    }


    //获取提现限制
    public void getDataWithdrawLimit() {
        HashMap<String, String> map = new HashMap<>();
        // Sends no parameters; the code-11 reply rebuilds the amount list and the mission hint.
        HttpHelper.getInstance(mContext).request(TAG, new RequestInfo(11), Apis.USER_WITHDRAWLIMIT, map,
                this);
    }

    //获取用户数据
    public void getDataForuser() {
        HashMap<String, String> map = new HashMap<>();
        HttpHelper.getInstance(mContext).request(TAG, new RequestInfo(3), Apis.USER_USERINFO, map, this);
    }

    @Override
    public void onReload(View v) {
        // Shows the loading view and repeats both initial requests; the code-11 success reply
        // returns the page to its content.
        loadService.showCallback(LoadingCallback.class);
        getDataForuser();
        getDataWithdrawLimit();
    }

    // 防重复点击由切面统一处理
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_withdraw_commit:
                commit();
                break;
        }
    }

    private void commit() {
        // user is set only by a code-3 reply, so a commit before user info has loaded is refused.
        if (user == null) {
            Toast.makeText(mContext, "不可提现", Toast.LENGTH_SHORT).show();
            return;
        }
        // Checks run in order: Alipay binding, then a non-empty mobile number, then a selected
        // amount, and the first one that fails stops the commit. The binding checks read the user
        // held by AppSpUtils, not the user field fetched here.
        if (!AppSpUtils.getUser().isBindAliPayAccount()) {
            dialogView.setTitle("温馨提示");
            dialogView.setContext("提现之前需绑定支付宝，是否去绑定支付宝？");
            dialogView.setDialogSureClick(new DialogSureClick() {
                @Override
                public void sureClick() {
                    Intent intent = new Intent(mContext, BindAlipayActivity.class);
                    startActivityForResult(intent, 1);
                }

                @Override
                public void canCelClick() {
                }
            });
            dialogView.show();
        } else if (AppSpUtils.getUser().getMobile().equals("")) {
            dialogView.setTitle("温馨提示");
            dialogView.setContext("提现之前需绑定手机号码，是否去绑定手机号码？");
            dialogView.show();
            dialogView.setDialogSureClick(new DialogSureClick() {
                @Override
                public void sureClick() {
                    Intent intent = new Intent(mContext, BindPhoneActivity.class);
                    startActivityForResult(intent, 1);
                }

                @Override
                public void canCelClick() {

                }
            });
            dialogView.show();
        } else {
            WithdrawLimit limit = getSelect();
            if (limit != null) {
                // RealNameView receives this activity; within this class the withdrawal itself is
                // sent only from the code-7 branch of onSuccess.
                new RealNameView(mContext, this).showRealName();
            } else {
                Toast.makeText(mContext, "请选择提现金额", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
