/*
 * Finds WithdrawActivity's header, balance, amount list and mission-hint views in a root view and
 * stores them in the activity's fields, with the header's left view debounced to call back().
 * unbind() reverses this once, nulling each field and removing the click listener so the released
 * views no longer reach the activity.
 */
package com.tg.jianyichuan.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tg.jianyichuan.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  private View rlyt_leftView;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    // If the layout lacks this id, findRequiredView throws an exception naming the field and
    // method from this description string instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.common_head_left, "field 'rlyt_left' and method 'back'");
    target.rlyt_left = Utils.castView(view, R.id.common_head_left, "field 'rlyt_left'", RelativeLayout.class);
    rlyt_leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.common_head_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.common_head_right_tv, "field 'tvRight'", TextView.class);
    target.tvWithdrawBalance = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_balance, "field 'tvWithdrawBalance'", TextView.class);
    target.txianRecyclerView = Utils.findRequiredViewAsType(source, R.id.txian_recyclerView, "field 'txianRecyclerView'", RecyclerView.class);
    target.withdrawFootTvMission = Utils.findRequiredViewAsType(source, R.id.withdraw_foot_tv_mission, "field 'withdrawFootTvMission'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawActivity target = this.target;
    // Guards against a second unbind(), since target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlyt_left = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvWithdrawBalance = null;
    target.txianRecyclerView = null;
    target.withdrawFootTvMission = null;

    rlyt_leftView.setOnClickListener(null);
    rlyt_leftView = null;
  }
}
