/*
 * Wires MineFragment to the views of its inflated layout. The constructor looks up each required
 * id in source, stores views into the fragment's fields and attaches debounced click listeners
 * that call the fragment's handler methods. unbind reverses this once, nulling the fragment's view
 * fields and detaching every listener it set. Views that got listeners are also kept in this
 * object's own fields, because unbind must still reach them after the fragment's fields are
 * cleared; a second unbind throws.
 */
package com.tg.jianyichuan.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tg.jianyichuan.R;

/**
 * Binds the user page's views and its entry clicks (fragment_mine).
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks the bindings as already cleared.
   */
  private MineFragment target;

  /**
   * Each of these holds a view that got a click listener, kept only so unbind can detach it; the
   * names follow the layout ids.
   */
  private View mine_iv_a10View;
  private View rl_wx_bindView;
  private View rl_settingView;
  private View rl_binding_codeView;
  private View tv_mine_nameView;
  private View iv_mine_icoView;
  private View userCertificationView;
  private View ll_rankView;
  private View rl_tixianView;
  private View parClassView;
  private View walletAccountViewView;
  private View rl_kefuView;
  private View rl_qqView;
  private View recruitView;
  private View llyt_mine_myjiluView;
  private View llyt_mint_myshareView;
  private View llyt_mint_myteamView;

  /**
   * Must run on the main thread. A required id missing from source makes findRequiredView throw,
   * and the description string names the field or method in that error, so the layout and these
   * ids must change together.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // One local reused for each clickable view in turn.
    View view;
    view = Utils.findRequiredView(source, R.id.mine_iv_a10, "method 'toReview'");
    mine_iv_a10View = view;
    // DebouncingOnClickListener turns itself off after a click until the main thread runs its
    // re-enable step, so a quick double tap reaches toReview once; the flag is shared by all such
    // listeners, so a tap on another entry in that gap is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Runs as an ordinary click on the main thread once the debounce check passes.
        target.toReview();
      }
    });
    // Every block below repeats one pattern: find the view, remember it for unbind, attach a
    // debounced call to one fragment method.
    view = Utils.findRequiredView(source, R.id.rl_wx_bind, "method 'toBindwechat'");
    rl_wx_bindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBindwechat();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "method 'toSetting'");
    rl_settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_binding_code, "method 'bindcode'");
    rl_binding_codeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindcode();
      }
    });
    // The name text is both a field and a click target; castView checks it really is a TextView
    // before the assignment.
    view = Utils.findRequiredView(source, R.id.tv_mine_name, "field 'tvName' and method 'toUserUpdate'");
    target.tvName = Utils.castView(view, R.id.tv_mine_name, "field 'tvName'", TextView.class);
    tv_mine_nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on, and the photo below calls the same method.
        target.toUserUpdate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mine_ico, "field 'ivPhoto' and method 'toUserUpdate'");
    target.ivPhoto = Utils.castView(view, R.id.iv_mine_ico, "field 'ivPhoto'", ImageView.class);
    // Stored separately even though the handler is shared, since each view needs its own listener
    // removed.
    iv_mine_icoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUserUpdate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userCertification, "method 'toLogin'");
    userCertificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rank, "method 'withdrawRank'");
    ll_rankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.withdrawRank();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tixian, "method 'toWithdraw'");
    rl_tixianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toWithdraw();
      }
    });
    view = Utils.findRequiredView(source, R.id.parClass, "method 'hommakemoney'");
    parClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hommakemoney();
      }
    });
    view = Utils.findRequiredView(source, R.id.walletAccountView, "method 'mywallet'");
    walletAccountViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mywallet();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_kefu, "method 'toKefu'");
    rl_kefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toKefu();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_qq, "method 'toQQ'");
    rl_qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.recruit, "method 'recruit'");
    recruitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recruit();
      }
    });
    // The llyt_mine_myjilu, llyt_mint_myshare and llyt_mint_myteam entries all call onViewClicked
    // with the tapped view, so its id is what tells them apart.
    view = Utils.findRequiredView(source, R.id.llyt_mine_myjilu, "method 'onViewClicked'");
    llyt_mine_myjiluView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_mint_myshare, "method 'onViewClicked'");
    llyt_mint_myshareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_mint_myteam, "method 'onViewClicked'");
    llyt_mint_myteamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are fields only, with no listener, so this class keeps no reference to
    // them; findRequiredViewAsType finds and casts in one step and throws on a missing id or a
    // wrong type.
    target.tvMsgCount = Utils.findRequiredViewAsType(source, R.id.tv_mine_message_count, "field 'tvMsgCount'", TextView.class);
    target.mineIvHb = Utils.findRequiredViewAsType(source, R.id.mine_iv_hb, "field 'mineIvHb'", ImageView.class);
    target.tvTaskFreeze = Utils.findRequiredViewAsType(source, R.id.tv_mine_taskfreeze, "field 'tvTaskFreeze'", TextView.class);
    target.tvTgFreeze = Utils.findRequiredViewAsType(source, R.id.tv_mine_tgfreeze, "field 'tvTgFreeze'", TextView.class);
    target.tvInvitePerson = Utils.findRequiredViewAsType(source, R.id.tv_mine_inviteperson, "field 'tvInvitePerson'", TextView.class);
    target.mineFragTvWdtd = Utils.findRequiredViewAsType(source, R.id.mine_frag_tv_wdtd, "field 'mineFragTvWdtd'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_mine_amount, "field 'tvAmount'", TextView.class);
    target.tvBindAlipay = Utils.findRequiredViewAsType(source, R.id.tv_mine_bindalipay, "field 'tvBindAlipay'", TextView.class);
    target.tvBindWx = Utils.findRequiredViewAsType(source, R.id.tv_mine_bindwechat, "field 'tvBindWx'", TextView.class);
    target.tvIncomeTotal = Utils.findRequiredViewAsType(source, R.id.tv_mine_income_total, "field 'tvIncomeTotal'", TextView.class);
    target.tvIncomeToday = Utils.findRequiredViewAsType(source, R.id.tv_mine_income_today, "field 'tvIncomeToday'", TextView.class);
    target.tvTgTotal = Utils.findRequiredViewAsType(source, R.id.tv_mine_tg_total, "field 'tvTgTotal'", TextView.class);
    target.tv_zfb_status = Utils.findRequiredViewAsType(source, R.id.tv_mine_status_zfb, "field 'tv_zfb_status'", TextView.class);
    target.tv_wx_status = Utils.findRequiredViewAsType(source, R.id.tv_mine_status_wx, "field 'tv_wx_status'", TextView.class);
    target.ll_hongbao_zfb = Utils.findRequiredViewAsType(source, R.id.mine_ll_hongbao_zfb, "field 'll_hongbao_zfb'", LinearLayout.class);
    target.mine_ll_hongbao_wx = Utils.findRequiredViewAsType(source, R.id.mine_ll_hongbao_wx, "field 'mine_ll_hongbao_wx'", LinearLayout.class);
    target.tvAuto = Utils.findRequiredViewAsType(source, R.id.tv_autotext, "field 'tvAuto'", TextView.class);
    // The layout's refreshLayout must be a SmartRefreshLayout or the type check fails.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llytChakan = Utils.findRequiredViewAsType(source, R.id.llyt_mine_chakan, "field 'llytChakan'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets the field be cleared first while the fragment's references can still
    // be nulled.
    MineFragment target = this.target;
    // A second call throws, since the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work, so the binding counts as cleared even if a later step
    // fails.
    this.target = null;

    // Nulling the fragment's view fields lets the old view tree be collected while the fragment
    // instance itself lives on.
    target.tvMsgCount = null;
    target.mineIvHb = null;
    target.tvTaskFreeze = null;
    target.tvTgFreeze = null;
    target.tvInvitePerson = null;
    target.ivPhoto = null;
    target.tvName = null;
    target.mineFragTvWdtd = null;
    target.tvAmount = null;
    target.tvBindAlipay = null;
    target.tvBindWx = null;
    target.tvIncomeTotal = null;
    target.tvIncomeToday = null;
    target.tvTgTotal = null;
    target.tv_zfb_status = null;
    target.tv_wx_status = null;
    target.ll_hongbao_zfb = null;
    target.mine_ll_hongbao_wx = null;
    target.tvAuto = null;
    target.refreshLayout = null;
    target.llytChakan = null;

    // Each listener is removed before its field is cleared; the listeners capture target, so
    // leaving them would keep the fragment reachable from the views.
    mine_iv_a10View.setOnClickListener(null);
    mine_iv_a10View = null;
    rl_wx_bindView.setOnClickListener(null);
    rl_wx_bindView = null;
    rl_settingView.setOnClickListener(null);
    rl_settingView = null;
    rl_binding_codeView.setOnClickListener(null);
    rl_binding_codeView = null;
    tv_mine_nameView.setOnClickListener(null);
    tv_mine_nameView = null;
    iv_mine_icoView.setOnClickListener(null);
    iv_mine_icoView = null;
    userCertificationView.setOnClickListener(null);
    userCertificationView = null;
    ll_rankView.setOnClickListener(null);
    ll_rankView = null;
    rl_tixianView.setOnClickListener(null);
    rl_tixianView = null;
    parClassView.setOnClickListener(null);
    parClassView = null;
    walletAccountViewView.setOnClickListener(null);
    walletAccountViewView = null;
    rl_kefuView.setOnClickListener(null);
    rl_kefuView = null;
    rl_qqView.setOnClickListener(null);
    rl_qqView = null;
    recruitView.setOnClickListener(null);
    recruitView = null;
    llyt_mine_myjiluView.setOnClickListener(null);
    llyt_mine_myjiluView = null;
    llyt_mint_myshareView.setOnClickListener(null);
    llyt_mint_myshareView = null;
    llyt_mint_myteamView.setOnClickListener(null);
    llyt_mint_myteamView = null;
  }
}
