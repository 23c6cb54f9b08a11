/*
 * Shows the user's profile, balances, reward and binding status, plus a text ticker that rolls
 * through recent withdraw records. Pull-to-refresh, EventBus messages and clicks start HTTP
 * requests, and most of them pass this fragment as callback with a numeric request code; onSuccess
 * routes each response by that code to the views, to stored settings or to the ticker list. The
 * ticker shares data and positon between the code-18 response, a 5-second Timer gated by isShow,
 * and the animation listener. init must build the animations and the badge before the timer and
 * the unread listener start, and onDestroy undoes those registrations.
 */
package com.tg.jianyichuan.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tg.jianyichuan.Constant;
import com.tg.jianyichuan.MyApplication;
import com.tg.jianyichuan.R;
import com.tg.jianyichuan.activity.ActionActivity;
import com.tg.jianyichuan.activity.BindAlipayActivity;
import com.tg.jianyichuan.activity.HelperActivity;
import com.tg.jianyichuan.activity.InvitaitonCodeActivity;
import com.tg.jianyichuan.activity.LoginActivity;
import com.tg.jianyichuan.activity.MyRecordActivity;
import com.tg.jianyichuan.activity.MyShareActivity;
import com.tg.jianyichuan.activity.MyTeamActivity;
import com.tg.jianyichuan.activity.RecruitActivity;
import com.tg.jianyichuan.activity.ReviewActivity;
import com.tg.jianyichuan.activity.SettingActivity;
import com.tg.jianyichuan.activity.UserUpdateActivity;
import com.tg.jianyichuan.activity.WithdrawActivity;
import com.tg.jianyichuan.customview.dialog.KefuView;
import com.tg.jianyichuan.customview.dialog.LoadView;
import com.tg.jianyichuan.customview.dialog.LoginView;
import com.tg.jianyichuan.domain.TASK;
import com.tg.jianyichuan.fragment.base.BaseFragment;
import com.tg.jianyichuan.http.HttpHelper;
import com.tg.jianyichuan.http.api.Apis;
import com.tg.jianyichuan.http.core.HttpCallbackListener;
import com.tg.jianyichuan.http.core.RequestInfo;
import com.tg.jianyichuan.interfaces.AuthListener;
import com.tg.jianyichuan.interfaces.WxLoginStatus;
import com.tg.jianyichuan.model.base.BaseResponse;
import com.tg.jianyichuan.model.bean.MineActivityInfoBean;
import com.tg.jianyichuan.model.bean.User;
import com.tg.jianyichuan.model.bean.Withdraw;
import com.tg.jianyichuan.util.AppGuideUtils;
import com.tg.jianyichuan.util.AppSpUtils;
import com.tg.jianyichuan.util.CommonUtil;
import com.tg.jianyichuan.util.DialogUtils;
import com.tg.jianyichuan.util.DisplayImageUtil;
import com.tg.jianyichuan.util.ToastUtils;
import com.tg.jianyichuan.util.handler.MessageEvent;
import com.tg.jianyichuan.util.jpush.JpushUtils;
import com.tg.jianyichuan.util.json.JsonTools;
import com.tg.jianyichuan.wxapi.WXEntryActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

public class MineFragment extends BaseFragment implements HttpCallbackListener, Animation.AnimationListener, OnRefreshListener, AuthListener, WxLoginStatus {
    /**
     * The view fields below are injected by ButterKnife from the layout ids in their annotations,
     * and initView already reads refreshLayout and tvMsgCount.
     */
    @BindView(R.id.tv_mine_message_count)
    TextView tvMsgCount;
    @BindView(R.id.mine_iv_hb)
    ImageView mineIvHb;
    @BindView(R.id.tv_mine_taskfreeze)
    TextView tvTaskFreeze;
    @BindView(R.id.tv_mine_tgfreeze)
    TextView tvTgFreeze;
    @BindView(R.id.tv_mine_inviteperson)
    TextView tvInvitePerson;
    @BindView(R.id.iv_mine_ico)
    ImageView ivPhoto;
    @BindView(R.id.tv_mine_name)
    TextView tvName;
    @BindView(R.id.mine_frag_tv_wdtd)
    TextView mineFragTvWdtd;
    @BindView(R.id.tv_mine_amount)
    TextView tvAmount;
    @BindView(R.id.tv_mine_bindalipay)
    TextView tvBindAlipay;
    @BindView(R.id.tv_mine_bindwechat)
    TextView tvBindWx;
    @BindView(R.id.tv_mine_income_total)
    TextView tvIncomeTotal;
    @BindView(R.id.tv_mine_income_today)
    TextView tvIncomeToday;
    @BindView(R.id.tv_mine_tg_total)
    TextView tvTgTotal;
    @BindView(R.id.tv_mine_status_zfb)
    TextView tv_zfb_status;
    @BindView(R.id.tv_mine_status_wx)
    TextView tv_wx_status;
    @BindView(R.id.mine_ll_hongbao_zfb)
    LinearLayout ll_hongbao_zfb;
    @BindView(R.id.mine_ll_hongbao_wx)
    LinearLayout mine_ll_hongbao_wx;
    /**
     * Withdraw rows shown by the ticker. Each code-18 response replaces the whole list, and both
     * the timer task and onAnimationEnd read it.
     */
    private List<Withdraw> data = new ArrayList<>();
    /**
     * Index of the ticker row now on screen. It is reset to 0 for each new list and advanced when
     * an up slide ends.
     */
    private int positon = 0;
    private Context mContext;


    @BindView(R.id.tv_autotext)
    TextView tvAuto;
    /**
     * Fires the ticker every 5 s from its own thread until onDestroy cancels it.
     */
    private Timer tmr;
    /**
     * Created in initRollText on the thread running init, so posts from the timer thread run the
     * animation start on that thread's looper.
     */
    private Handler handler;
    private AnimationSet animationSetUp;
    private AnimationSet animationSetDown;
    private Animation alphaAnimationUp;
    private Animation transupAnimationUp;
    private Animation alphaAnimationDown;
    private Animation transupAnimationDown;
    /**
     * Starts only the up slide; onAnimationEnd chains the text change and the down slide.
     */
    private Runnable updateText = new Runnable() {
        @Override
        public void run() {
            tvAuto.startAnimation(animationSetUp);
        }
    };

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Shown while a WeChat bind or an activity verification is pending, and dismissed in their
     * callbacks.
     */
    private LoadView loadView;

    @BindView(R.id.llyt_mine_chakan)
    LinearLayout llytChakan;
    private KefuView kefuView;
    private LoginView loginView;

    /**
     * Stays true until an activity dialog has been shown for status 1, so each time the fragment
     * becomes visible the activity info is requested again until then.
     */
    private boolean isFirst = true;
    /**
     * Set only in onHiddenChanged. While false, timer ticks post nothing, so the ticker holds
     * still until the fragment is first reported visible.
     */
    private boolean isShow = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // EventBus registration, the Unicorn unread listener and the ticker timer started here are
        // removed again in onDestroy.
        mContext = getActivity();
        EventBus.getDefault().register(this);
        initView();
        // Registered after initView because the listener writes qBadgeView, which initView
        // creates.
        addUnreadCountChangeListener(true);
    }

    private void initView() {
        loadView = new LoadView(mContext);
        kefuView = new KefuView(mContext);
        loginView = new LoginView();
        // The unread-count listener shows and hides this badge on tvMsgCount.
        qBadgeView = new QBadgeView(mContext);
        qBadgeView.bindTarget(tvMsgCount);

        refreshLayout.setOnRefreshListener(this);
        // Only pull-down is used; it calls onRefresh, which reloads every section.
        refreshLayout.setEnableLoadMore(false);
        // The animations are built before the timer starts because its first run has zero delay
        // and may post updateText, which needs animationSetUp.
        initAnimation();
        initRollText();
    }

    /**
     * Runs on login and on logout events. The ticker and QQ requests go out in both cases; user
     * info and today's income only when logged in, and otherwise a blank User resets the profile
     * views.
     */
    private void initData() {
        getDataQQ();
        getDataForScro();
        if (AppSpUtils.isLogin(null, getFragmentManager(), TAG)) {
            getDataTodayAmout();
            getData(null);
        } else {
            showUserInfo(new User());

        }
    }

    /**
     * Request code 18 with no parameters; onSuccess stores the returned userWithdrawScrollList in
     * data.
     */
    private void getDataForScro() {
        HashMap<String, String> map = new HashMap<>();
        HttpHelper.getInstance(mContext).request(TAG, new RequestInfo(18), Apis.USER_WITHDRAWSCRO, map, this);
    }

    //    轮播文本
    private void initRollText() {
        // The TimerTask runs off the main thread, so it only posts updateText. With a 5000 ms
        // period and two 500 ms slides, each row rests about 4000 ms between slides.
        tmr = new Timer();
        handler = new Handler();
        tmr.schedule(new TimerTask() {
            @Override
            public void run() {
                // No post while hidden or while the list is empty, so an empty response stops the
                // rolling.
                if (isShow)
                    if (data != null) {
                        if (data.size() > 0) {
                            handler.post(updateText);
                        }
                    }
            }
        }, 0, 5000);
    }

    /**
     * The null checks let this run more than once without rebuilding the sets. Both slides use the
     * offset textsize_sixteen plus 10 px: if the dimension is 32 px, the up set moves the text
     * from 0 to -42 and the down set from +42 back to 0.
     */
    private void initAnimation() {
        if (animationSetUp == null) {
            alphaAnimationUp = new AlphaAnimation(1, 0.3f);
            alphaAnimationUp.setDuration(500);
            transupAnimationUp = new TranslateAnimation(0, 0, 0, -(getResources().getDimension(R.dimen.textsize_sixteen) + 10));
            transupAnimationUp.setDuration(500);
            animationSetUp = new AnimationSet(true);
            animationSetUp.addAnimation(transupAnimationUp);
            // Both sets report to this fragment, and onAnimationEnd tells them apart by identity.
            animationSetUp.setAnimationListener(this);
        }
        if (animationSetDown == null) {
            alphaAnimationDown = new AlphaAnimation(0.3f, 1);
            alphaAnimationDown.setDuration(500);
            transupAnimationDown = new TranslateAnimation(0, 0, getResources().getDimension(R.dimen.textsize_sixteen) + 10, 0);
            transupAnimationDown.setDuration(500);
            animationSetDown = new AnimationSet(true);
            animationSetDown.addAnimation(transupAnimationDown);
            animationSetDown.setAnimationListener(this);
        }
    }

    /**
     * Fills every profile view from the given User, which may be a blank one after logout. Certify
     * state 3 gives the selected badge, 2 the red one, and any other value, including a blank
     * user's, the gray one.
     */
    private void showUserInfo(User user) {
        DisplayImageUtil.setImageCircle(ivPhoto, user.getAvatar(), R.mipmap.icon_default_face);
        tvName.setText(user.getUser_name());
        Drawable drawable;
        if (user.getCertifyState() == 3) {
            drawable = getResources().getDrawable(R.mipmap.ic_me_rerified_selected);
        } else if (user.getCertifyState() == 2) {
            drawable = getResources().getDrawable(R.mipmap.ic_me_rerified_red);
        } else {
            drawable = getResources().getDrawable(R.mipmap.ic_me_rerified_gray);
        }
        tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        tvInvitePerson.setText("邀请人:" + user.getInvitePerson());
        mineFragTvWdtd.setText(user.getSubordCountForStr());
        tvAmount.setText(user.getCashAmountForStr());
        tvIncomeTotal.setText(user.getTotalCommissionForStr());
        tvTgTotal.setText(user.getPromotionCountForStr());
        //支付宝红包状态：
        if (user.getAlipay_account().length() > 0) {
            ll_hongbao_zfb.setVisibility(View.GONE);
            tv_zfb_status.setVisibility(View.VISIBLE);
            tv_zfb_status.setText(user.getAlipay_account());
            tv_zfb_status.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else if (user.isBindAliPayAccount()) {
            ll_hongbao_zfb.setVisibility(View.GONE);
            tv_zfb_status.setVisibility(View.VISIBLE);
            tv_zfb_status.setText("绑定出错，联系客服");
            tv_zfb_status.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
        } else if (user.getBind_alipay_reward() > 0) {
            tv_zfb_status.setVisibility(View.GONE);
            ll_hongbao_zfb.setVisibility(View.VISIBLE);
            tvBindAlipay.setText(user.getBind_alipay_reward() + "");
        } else {
            ll_hongbao_zfb.setVisibility(View.GONE);
            tv_zfb_status.setVisibility(View.GONE);
        }
        //微信红包状态
        if (!user.isNeedBindWechat()) {
            mine_ll_hongbao_wx.setVisibility(View.GONE);
            tv_wx_status.setVisibility(View.VISIBLE);
            tv_wx_status.setText("已绑定");
            tv_wx_status.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else if (user.getBind_wechat_reward() > 0) {
            tv_wx_status.setVisibility(View.GONE);
            mine_ll_hongbao_wx.setVisibility(View.VISIBLE);
            tvBindWx.setText(user.getBind_wechat_reward() + "");
        } else {
            mine_ll_hongbao_wx.setVisibility(View.GONE);
            tv_wx_status.setVisibility(View.GONE);
        }
        // An empty stored id means no user was saved yet, so push is bound for this user.
        // Otherwise push tags are replaced only when both group names are non-empty and differ,
        // using the new name trimmed.
        User storedUser = AppSpUtils.getUser();
        if (storedUser.getId().equals("")) {
            JpushUtils.bindJpush(user);
        } else if (!user.getGroupName().equals("") && !storedUser.getGroupName().equals("")) {
            if (!user.getGroupName().equals(storedUser.getGroupName())) {
                Set<String> tag = new HashSet<>();
                tag.add(user.getGroupName().trim());
                JpushUtils.initTags(MyApplication.getContext(), 23, tag);
                storedUser.setCertifyState(user.getCertifyState());
                storedUser.setCertifyStateTitle(user.getCertifyStateTitle());
                storedUser.setGroupName(user.getGroupName());
            }
        }
        // The fresh user is saved last, so later AppSpUtils.getUser reads by bindcode, the reward
        // dialogs and showUserInfo's next comparison see this response.
        AppSpUtils.saveUser(user);
    }

    //获取用户信息
    public void getData(String statusRefresh) {
        HashMap<String, String> map = new HashMap<>();

        if (statusRefresh != null) {
            HttpHelper.getInstance(mContext).request(TAG, new RequestInfo(3, statusRefresh), Apis.USER_USERINFO, map, this);
        } else {
            HttpHelper.getInstance(mContext).request(TAG, new RequestInfo(3), Apis.USER_USERINFO, map, this);
        }
    }

    //    获取今日收益
    public void getDataTodayAmout() {
        HashMap<String, String> map = new HashMap<>();
        HttpHelper.getInstance(mContext).request(TAG, new RequestInfo(19), Apis.USER_AMOUT_TODAY, map, this);
    }


    //    获取客服QQ
    public void getDataQQ() {
        HashMap<String, String> map = new HashMap<>();
        HttpHelper.getInstance(mContext).request(TAG, new RequestInfo(13), Apis.USER_SERVER_QQ, map, this);
    }

    /**
     * Runs on the main thread, so it may touch views. Message strings not listed fall through and
     * do nothing, as does UPDATE_PHONE.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBusMain(MessageEvent event) {
        String messgae = event.getMessgae();
        Object object = event.getObject();
        switch (messgae) {
            case "JPUSH_NOTIFICATION_RECEIVED":
                getData(null);
                break;
            case "UPDATE_USER_INFO":
                getData(null);
                getDataTodayAmout();
                break;
            case "LOGIN_SUCCESS":
                initData();
                break;
            case "UPDATE_ALIPAY":
                // Expects a non-null object, whose text becomes the Alipay reward amount.
                tvBindAlipay.setText(object.toString());
                break;
            case "USER_EXIT":
                initData();
                break;
            case "TAG_HONGBAO":
                // A "reg" payload shows the registration reward dialog if that reward is positive.
                // Any other non-empty payload does nothing. A null or empty payload shows the
                // Alipay-bind reward dialog instead.
                if (object != null && !TextUtils.isEmpty(object.toString())) {
                    if (object.toString().equals("reg")) {
                        if (AppSpUtils.getUser().getReg_reward() > 0) {
                            DialogUtils.getHongbaoDialog(getActivity(), AppSpUtils.getUser().getReg_reward() + "", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).show();
                        }
                    }
                } else {
                    if (AppSpUtils.getUser().getBind_alipay_reward() > 0) {
                        DialogUtils.getHongbaoDialog(getActivity(), AppSpUtils.getUser().getBind_alipay_reward() + "", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
                    }
                }
                break;
            case "UPDATE_PHONE":
                break;
        }

    }

    /**
     * Writes "0" into each view given; an empty array changes nothing.
     */
    private void setZero(TextView[] textViews) {
        for (int i = 0; i < textViews.length; i++) {
            textViews[i].setText("0");
        }
    }


    @OnClick(R.id.mine_iv_a10)
    public void toReview() {
        if (AppSpUtils.isLogin(null, getFragmentManager(), TAG)) {
            startActivity(new Intent(mContext, ReviewActivity.class));
        } else {
            startActivity(new Intent(mContext, LoginActivity.class));
        }

    }

    /**
     * WeChat must be installed, the user logged in and still needing a bind. This fragment is then
     * registered with WXEntryActivity before login starts; wxLoginSuccess below turns the code
     * into request 6.
     */
    @OnClick(R.id.rl_wx_bind)
    public void toBindwechat() {
        if (CommonUtil.isWeChatAppInstalled(mContext)) {
            if (AppSpUtils.isLogin(null, getFragmentManager(), TAG)) {
                if (AppSpUtils.getUser().isNeedBindWechat()) {
                    WXEntryActivity.setAuthListener(this);
                    MyApplication.wxLogin();
                }
            }
        } else {
            Toast.makeText(mContext, "您还未安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.rl_setting)
    public void toSetting() {
        startActivity(new Intent(mContext, SettingActivity.class));
    }

    @OnClick(R.id.rl_binding_code)
    public void bindcode() {
        if (AppSpUtils.isLogin(null, getFragmentManager(), TAG)) {
            User user = AppSpUtils.getUser();
            // Reads the stored user, so a bind made since the last user-info save is not seen
            // here.
            if (user.getInvitePerson().length() > 0) {
                Toast.makeText(mContext, "您已经绑定过邀请码了", Toast.LENGTH_SHORT).show();
            } else {
                startActivity(new Intent(mContext, InvitaitonCodeActivity.class));

            }
        }

    }

    @OnClick({R.id.tv_mine_name, R.id.iv_mine_ico})
    public void toUserUpdate(View view) {
        if (AppSpUtils.isLogin(null, getFragmentManager(), TAG)) {
            startActivity(new Intent(mContext, UserUpdateActivity.class));
        } else {
            startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    /**
     * When logged in, verification runs only once getActivityInfo has set activityId; before that
     * the click does nothing.
     */
    @OnClick(R.id.userCertification)
    public void toLogin() {
        if (!AppSpUtils.isLogin(null, getFragmentManager(), TAG)) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
        } else {
            if (activityId != null) {
                verification(activityId);
            }
        }
    }

    @OnClick(R.id.ll_rank)
    public void withdrawRank() {
    }

    /**
     * Without login this click opens nothing here; mywallet below follows the same rule.
     */
    @OnClick(R.id.rl_tixian)
    public void toWithdraw() {
        if (AppSpUtils.isLogin(null, getFragmentManager(), TAG)) {
            startActivity(new Intent(mContext, WithdrawActivity.class));
        }
    }


    QBadgeView qBadgeView;

    @OnClick(R.id.parClass)
    public void hommakemoney() {
        startActivity(new Intent(mContext, HelperActivity.class));
    }

    @OnClick(R.id.walletAccountView)
    public void mywallet() {
        if (AppSpUtils.isLogin(null, getFragmentManager(), TAG)) {
            startActivity(new Intent(mContext, BindAlipayActivity.class));
        }
    }

    @OnClick(R.id.rl_kefu)
    public void toKefu() {
        ToastUtils.showToast("暂未开通！");
    }

    @OnClick(R.id.rl_qq)
    public void toQQ() {
        kefuView.show();
    }


    /**
     * Opens the Unicorn chat only when its service reports available; otherwise nothing happens.
     */
    private void toKefuChat() {
        ConsultSource source = new ConsultSource(Constant.WEB_URL, "兼职乐", null);
        if (Unicorn.isServiceAvailable()) {
            Unicorn.openServiceActivity(getActivity(),
                    getResources().getString(R.string.str_mine_kefu_title),
                    source);
        }
    }


    /**
     * Time in ms of the last code-3 success; 0 until the first one. onHiddenChanged compares
     * against it.
     */
    long lastPost = 0;

    //    未读数变化时更新角标
    private UnreadCountChangeListener listener = new UnreadCountChangeListener() {
        @Override
        public void onUnreadCountChange(int count) {
            if (count > 0) {
                qBadgeView.hide(false);
                qBadgeView.setBadgeNumber(count);
            } else {
                qBadgeView.hide(true);
            }
        }
    };

    /**
     * true adds the listener in init; false removes it in onDestroy.
     */
    private void addUnreadCountChangeListener(boolean register) {
        Unicorn.addUnreadCountChangeListener(listener, register);
    }


    /**
     * Returning false leaves the message unhandled, so the Handler's own handleMessage also runs
     * after the toast.
     */
    private Handler myHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1:
                    Toast.makeText(mContext, "成功", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(mContext, "失败", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(mContext, "退出", Toast.LENGTH_SHORT).show();
                    break;
            }
            return false;
        }
    });

    @OnClick(R.id.recruit)
    public void recruit() {
        startActivity(new Intent(mContext, RecruitActivity.class));
    }

    /**
     * Becoming visible resumes the ticker and may reload the user. With lastPost at t, showing at
     * t+31 s refetches while t+20 s does not; with lastPost still 0 nothing is fetched here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            isShow = false;
        } else {
            isShow = true;
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastPost > 30 * 1000 && lastPost != 0) {
                if (AppSpUtils.isLogin(null, null, null)) {
                    getData(null);
                }
            }
            if (isFirst) {
                getActivityInfo();
            }
        }
    }

    /**
     * Undoes the three registrations made in init, so no timer ticks follow.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        addUnreadCountChangeListener(false);
        tmr.cancel();
    }

    /**
     * Shared callback for every request that passes this fragment. Each response first dismisses
     * the loader and ends any refresh, even when no refresh was running, then it is dispatched on
     * its request code.
     */
    @Override
    public void onSuccess(RequestInfo requestInfo, Object o) {
        loadView.dismiss();
        refreshLayout.finishRefresh();
        BaseResponse response = (BaseResponse) o;
        if (requestInfo.getRequestCode() == 3) {
            // Recorded before parsing, so onHiddenChanged's 30 s window counts from this response.
            lastPost = System.currentTimeMillis();
            User user;
            String key = requestInfo.getStatusRefresh();
            if (key.equals("REFRESH")) {
                user = JsonTools.parseModel(response.getData().get("user").toString(), User.class);
            } else {
                user = JsonTools.parseModel(response.getData().get("user").toString(), User.class);
            }
            showUserInfo(user);
        }
        // Code 6 is the WeChat bind. The reward amount comes from the stored user, saved before
        // the bind, and the "REFRESH" refetch then brings in the new status.
        if (requestInfo.getRequestCode() == 6) {
            if (AppSpUtils.getUser().getBind_wechat_reward() > 0) {
                DialogUtils.getHongbaoDialog(getActivity(), AppSpUtils.getUser().getBind_wechat_reward() + "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
            }
            getData("REFRESH");
        }

        if (requestInfo.getRequestCode() == 13) {
            // The number sits nested as serviceQQ inside serviceQQ; a null result is stored as an
            // empty string.
            String qq = response.getData().get("serviceQQ").getAsJsonObject().get("serviceQQ").getAsString();
            AppSpUtils.setValue("QQ", qq == null ? "" : qq);
        }
        if (requestInfo.getRequestCode() == 19) {
            // "#.##" keeps at most two decimals and drops trailing zeros: 12.5 gives "12.5" and
            // 3.0 gives "3".
            tvIncomeToday.setText(new DecimalFormat("#.##").format(response.getData().get("todayIncome").getAsFloat()));
        }

        if (requestInfo.getRequestCode() == 18) {
            // The new list restarts at row 0 and shows that row at once; an empty list leaves the
            // old text, and the timer then stops posting.
            data = JsonTools.parseJsonArray(response.getData().get("userWithdrawScrollList").toString(), Withdraw.class);
            if (data.size() > 0) {
                positon = 0;
                Spanned text = Html.fromHtml("<font color=#333333>用户" + data.get(positon).getUserName()
                        + "提现</font><font color=" + getResources().getString(R.string.html_color) + ">" + data.get(positon).getAmount() + "</font><font color=#333333>元</font>");
                tvAuto.setText(text);
            }
        }
    }

    /**
     * autoRefresh runs the refresh listener, so the first load goes through onRefresh.
     */
    @Override
    protected void loadData() {
        refreshLayout.autoRefresh();
        AppGuideUtils.loadMineGuide(mContext);
    }


    /**
     * Like the three handlers after it, this clears the loader and refresh and shows the message;
     * here o must be a BaseResponse.
     */
    @Override
    public void onFailure(RequestInfo requestInfo, Object o) {
        loadView.dismiss();
        refreshLayout.finishRefresh();
        BaseResponse response = (BaseResponse) o;
        Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTokenInvalid(RequestInfo requestInfo, String s) {
        loadView.dismiss();
        refreshLayout.finishRefresh();
        Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(RequestInfo requestInfo, String s) {
        loadView.dismiss();
        refreshLayout.finishRefresh();
        Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTimeOut(RequestInfo requestInfo, String s) {
        loadView.dismiss();
        refreshLayout.finishRefresh();
        Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onReload(View view) {

    }

    @Override
    public void send() {

    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * This listener serves both sets. When the up slide ends, positon moves to the next row,
     * wrapping to 0 after the last (with 3 rows: 0, 1, 2, 0). The new text is then slid in from
     * below. When the down slide ends, the same row's text is set again. When a refresh has
     * emptied the list meanwhile, the slide ends with the text as it is.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        if (data.isEmpty()) return;
        if (animation == animationSetDown) {
            Spanned text = Html.fromHtml("<font color=#333333>用户" + data.get(positon).getUserName()
                    + "提现</font><font color=" + getResources().getString(R.string.html_color) + ">" + data.get(positon).getAmount() + "</font><font color=#333333>元</font>");
            tvAuto.setText(text);
        } else {
            positon = positon + 1 < data.size() ? positon + 1 : 0;
            Spanned text = Html.fromHtml("<font color=#333333>用户" + data.get(positon).getUserName()
                    + "提现</font><font color=" + getResources().getString(R.string.html_color) + ">" + data.get(positon).getAmount() + "</font><font color=#333333>元</font>");
            tvAuto.setText(text);
            tvAuto.startAnimation(animationSetDown);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Ticker and QQ requests go out even when logged out; user data only after login, tagged
     * "REFRESH".
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getDataForScro();
        getDataQQ();
        if (AppSpUtils.isLogin(null, getFragmentManager(), TAG)) {
            getDataTodayAmout();
            getData("REFRESH");
        }

    }


    /**
     * The loader shown here is dismissed when request 6 answers through any callback.
     */
    @Override
    public void wxLoginSuccess(String code) {
        loadView.show();
        getDataForWxCode(code);
    }


    /**
     * Request code 6 carrying the WeChat code as wxCode.
     */
    public void getDataForWxCode(String code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("wxCode", code);
        HttpHelper.getInstance(mContext).request(TAG, new RequestInfo(6), Apis.Bind_WECHAT, map, this);
    }

    /**
     * Both are set by any successful activity-info response. url is handed to ActionActivity, and
     * a null activityId makes the certification click do nothing.
     */
    private String url;
    private String activityId;

    /**
     * Uses its own callback, so request code 0 never reaches onSuccess above, and failures are
     * ignored. url and activityId are stored whatever the status; only status 1 shows the dialog
     * and clears isFirst, so other statuses are requested again on the next show.
     */
    private void getActivityInfo() {
        final HashMap<String, String> map = new HashMap<>();
        map.put("index", "10001");
        HttpHelper.getInstance(mContext).request(TAG, new RequestInfo(0), Apis.GET_ACTIVITY_API, map, new HttpCallbackListener() {
            @Override
            public void onSuccess(RequestInfo requestInfo, Object o) {
                BaseResponse response = (BaseResponse) o;
                MineActivityInfoBean bean = new Gson().fromJson(response.getData().get("Activity").toString(), MineActivityInfoBean.class);
                url = bean.getH5_url();
                activityId = bean.getId();
                if (bean.getStatus() == 1) {
                    DecimalFormat df = new DecimalFormat("#.##");
                    DialogUtils.getRedEnvelopeDialog(getActivity(), df.format(bean.getAmount()), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Button 1 leads to login or verification. Every button reveals
                            // mineIvHb.
                            if (which == 1) {
                                if (!AppSpUtils.isLogin(null, getFragmentManager(), TAG)) {
                                    Intent intent = new Intent(mContext, LoginActivity.class);
                                    startActivity(intent);
                                } else {
                                    if (activityId != null) {
                                        verification(activityId);
                                    }
                                }
                                mineIvHb.setVisibility(View.VISIBLE);
                            } else {
                                mineIvHb.setVisibility(View.VISIBLE);
                            }
                        }
                    }).show();
                    isFirst = false;
                }
            }

            @Override
            public void onFailure(RequestInfo requestInfo, Object o) {

            }

            @Override
            public void onTokenInvalid(RequestInfo requestInfo, String s) {

            }

            @Override
            public void onError(RequestInfo requestInfo, String s) {

            }

            @Override
            public void onTimeOut(RequestInfo requestInfo, String s) {

            }
        });
    }

    /**
     * Sends no parameters; the id is only forwarded to ActionActivity. Each callback dismisses the
     * loader. A true Pass opens the activity page, a false one shows the server message, and an
     * invalid token opens the login screen.
     */
    private void verification(final String id) {
        loadView.show();
        HashMap<String, String> map = new HashMap<>();
        HttpHelper.getInstance(mContext).request(TAG, new RequestInfo(0), Apis.ACTIVITY_VERIFICATION, map, new HttpCallbackListener() {
            @Override
            public void onSuccess(RequestInfo requestInfo, Object o) {
                loadView.dismiss();
                BaseResponse response = (BaseResponse) o;
                if (response.getData().get("Pass").getAsBoolean()) {
                    Intent intent = new Intent(mContext, ActionActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("activityId", id);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(response.getMessage());
                }
            }

            @Override
            public void onFailure(RequestInfo requestInfo, Object o) {
                loadView.dismiss();
                BaseResponse response = (BaseResponse) o;
                ToastUtils.showToast(response.getMessage());
            }

            @Override
            public void onTokenInvalid(RequestInfo requestInfo, String s) {
                loadView.dismiss();
                ToastUtils.showToast(s);
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
            }

            @Override
            public void onError(RequestInfo requestInfo, String s) {
                loadView.dismiss();
                ToastUtils.showToast(s);
            }

            @Override
            public void onTimeOut(RequestInfo requestInfo, String s) {
                loadView.dismiss();
                ToastUtils.showToast(s);
            }
        });
    }

    @OnClick({R.id.llyt_mine_myjilu, R.id.llyt_mint_myshare, R.id.llyt_mint_myteam})
    public void onViewClicked(View view) {
        // One login check covers all three entries; without login none of them opens.
        if(!AppSpUtils.isLogin(null, getFragmentManager(), TAG)){
            return;
        }
        switch (view.getId()) {
            case R.id.llyt_mine_myjilu:

                startActivity(new Intent(mContext, MyRecordActivity.class));
                break;
            case R.id.llyt_mint_myteam:
                startActivity(new Intent(mContext, MyTeamActivity.class));
                break;
            case R.id.llyt_mint_myshare:
                Intent intent = new Intent(mContext, MyShareActivity.class);
                // The share screen receives the task constant TASK.share under the "data" extra.
                intent.putExtra("data", TASK.share);
                startActivity(intent);
                break;
        }
    }
}
