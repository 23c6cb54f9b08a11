/*
 * Binds TaskDetailActivity's views to its fields by id and wires its taps. The header back area,
 * the commit, share, save-image and copy-share texts and the link row call the matching target
 * methods through debouncing click listeners, and the two grids pass the tapped item's position to
 * their handlers. Each lookup throws at once if a required view is missing or has the wrong type.
 * Every view that gets a listener is also kept here so unbind can detach it; unbind clears the
 * target's fields first, then the listeners, and may run only once.
 */
package com.tg.jianyichuan.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tg.jianyichuan.R;
import com.tg.jianyichuan.customview.CustomGridView;

import indi.liyi.viewer.ImageViewer;

public class TaskDetailActivity_ViewBinding implements Unbinder {
  private TaskDetailActivity target;

  /**
   * These eight hold the views that were given listeners, only so unbind can clear them; the
   * target keeps its own field for each.
   */
  private View rlytBackView;
  private View tvCommitView;
  private View tvShareView;
  private View tvSaveImgView;
  private View tvCopyShareView;
  private View gvTaskDetailView;
  private View llytLinkView;
  private View gvLookReviewView;

  @UiThread
  public TaskDetailActivity_ViewBinding(TaskDetailActivity target) {
    // Uses the window's decor view as the root to search, which works only once the activity's
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskDetailActivity_ViewBinding(final TaskDetailActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener: the view is found once, cast
    // into the target field, then kept in its own field here.
    View view;
    view = Utils.findRequiredView(source, R.id.common_head_left, "field 'rlytBack' and method 'back'");
    target.rlytBack = Utils.castView(view, R.id.common_head_left, "field 'rlytBack'", RelativeLayout.class);
    rlytBackView = view;
    // Debounced, so a quick second tap right after the first is dropped rather than calling back
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.common_head_title, "field 'tv_title'", TextView.class);
    target.ivLink = Utils.findRequiredViewAsType(source, R.id.iv_taskdetail_link, "field 'ivLink'", ImageView.class);
    target.tvTitleLink = Utils.findRequiredViewAsType(source, R.id.tv_taskdetail_linktitle, "field 'tvTitleLink'", TextView.class);
    target.tvRemarksLink = Utils.findRequiredViewAsType(source, R.id.tv_taskdetail_linkremaks, "field 'tvRemarksLink'", TextView.class);
    target.tvYaoqiu = Utils.findRequiredViewAsType(source, R.id.tv_taskdetail_yaoqiu, "field 'tvYaoqiu'", TextView.class);
    target.tvBilling = Utils.findRequiredViewAsType(source, R.id.tv_taskdetail_billing_intro, "field 'tvBilling'", TextView.class);
    // Tapping the commit text calls target.commit; the error message names both the field and the
    // method in case the view is absent.
    view = Utils.findRequiredView(source, R.id.tv_taskdetail_commit, "field 'tvCommit' and method 'commit'");
    target.tvCommit = Utils.castView(view, R.id.tv_taskdetail_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_taskdetail_share, "field 'tvShare' and method 'share'");
    target.tvShare = Utils.castView(view, R.id.tv_taskdetail_share, "field 'tvShare'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_taskdetail_saveimg, "field 'tvSaveImg' and method 'saveimg'");
    target.tvSaveImg = Utils.castView(view, R.id.tv_taskdetail_saveimg, "field 'tvSaveImg'", TextView.class);
    tvSaveImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveimg();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_taskdetail_copyshare, "field 'tvCopyShare' and method 'copyshare'");
    target.tvCopyShare = Utils.castView(view, R.id.tv_taskdetail_copyshare, "field 'tvCopyShare'", TextView.class);
    tvCopyShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyshare();
      }
    });
    target.tvShareYu = Utils.findRequiredViewAsType(source, R.id.tv_taskdetail_shareyu, "field 'tvShareYu'", TextView.class);
    target.llytPhotoFont = Utils.findRequiredViewAsType(source, R.id.llyt_taskdetail_photofont, "field 'llytPhotoFont'", LinearLayout.class);
    // The grid view serves both as the field and as the AdapterView whose item clicks are
    // forwarded.
    view = Utils.findRequiredView(source, R.id.gv_taskdetail_photofont, "field 'gvTaskDetail' and method 'onPhotoFontItemClick'");
    target.gvTaskDetail = Utils.castView(view, R.id.gv_taskdetail_photofont, "field 'gvTaskDetail'", CustomGridView.class);
    gvTaskDetailView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position reaches the handler; the clicked view and row id are dropped, and item
        // clicks are not debounced like the taps above.
        target.onPhotoFontItemClick(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_taskdetail_link, "field 'llytLink' and method 'toLinkDetail'");
    target.llytLink = Utils.castView(view, R.id.llyt_taskdetail_link, "field 'llytLink'", LinearLayout.class);
    llytLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLinkDetail();
      }
    });
    target.llytLinkContent = Utils.findRequiredViewAsType(source, R.id.llyt_taskdetail_link_content, "field 'llytLinkContent'", LinearLayout.class);
    target.llytFindVideoInfo = Utils.findRequiredViewAsType(source, R.id.llyt_taskdeetail_findvideo, "field 'llytFindVideoInfo'", LinearLayout.class);
    target.tvFindVideo = Utils.findRequiredViewAsType(source, R.id.tv_taskdeetail_findvideo, "field 'tvFindVideo'", TextView.class);
    target.tvFindVideoInfo = Utils.findRequiredViewAsType(source, R.id.tv_taskdetail_checkinfo, "field 'tvFindVideoInfo'", TextView.class);
    // The scroll view is looked up by the load_content id, so the field name and the id differ.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.load_content, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.gv_taskdetail_lookreview, "field 'gvLookReview' and method 'onLookReviewItemClick'");
    target.gvLookReview = Utils.castView(view, R.id.gv_taskdetail_lookreview, "field 'gvLookReview'", CustomGridView.class);
    gvLookReviewView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Same forwarding as the material grid: the review grid hands over just the tapped
        // position.
        target.onLookReviewItemClick(p2);
      }
    });
    // The image viewer uses the same imagePreivew id as the review screen's binding.
    target.imagePreivew = Utils.findRequiredViewAsType(source, R.id.imagePreivew, "field 'imagePreivew'", ImageViewer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes a second unbind call throw instead of clearing the fields
    // twice.
    this.target = null;

    // Fields are cleared before listeners, so the target holds no view references once unbind
    // returns.
    target.rlytBack = null;
    target.tv_title = null;
    target.ivLink = null;
    target.tvTitleLink = null;
    target.tvRemarksLink = null;
    target.tvYaoqiu = null;
    target.tvBilling = null;
    target.tvCommit = null;
    target.tvShare = null;
    target.tvSaveImg = null;
    target.tvCopyShare = null;
    target.tvShareYu = null;
    target.llytPhotoFont = null;
    target.gvTaskDetail = null;
    target.llytLink = null;
    target.llytLinkContent = null;
    target.llytFindVideoInfo = null;
    target.tvFindVideo = null;
    target.tvFindVideoInfo = null;
    target.scrollView = null;
    target.gvLookReview = null;
    target.imagePreivew = null;

    // Each kept view loses its listener, so a late tap cannot call into an unbound activity.
    rlytBackView.setOnClickListener(null);
    rlytBackView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    tvSaveImgView.setOnClickListener(null);
    tvSaveImgView = null;
    tvCopyShareView.setOnClickListener(null);
    tvCopyShareView = null;
    ((AdapterView<?>) gvTaskDetailView).setOnItemClickListener(null);
    // The grid's item listener was removed just above, through the same AdapterView cast used when
    // binding.
    gvTaskDetailView = null;
    llytLinkView.setOnClickListener(null);
    llytLinkView = null;
    ((AdapterView<?>) gvLookReviewView).setOnItemClickListener(null);
    gvLookReviewView = null;
  }
}
