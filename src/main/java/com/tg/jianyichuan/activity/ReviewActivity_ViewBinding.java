/*
 * Binds ReviewActivity's views to its fields by id, and each lookup fails at once if the view is
 * missing or of the wrong type. Taps on the header's back area go to target.back. unbind clears
 * those fields and the click listener, and it may run only once, since a second call finds no
 * target and throws.
 */
package com.tg.jianyichuan.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tg.jianyichuan.R;
import com.tg.jianyichuan.customview.CustomListView;

import indi.liyi.viewer.ImageViewer;

public class ReviewActivity_ViewBinding implements Unbinder {
  private ReviewActivity target;

  private View rlytBackView;

  @UiThread
  public ReviewActivity_ViewBinding(ReviewActivity target) {
    // Looks views up in the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReviewActivity_ViewBinding(final ReviewActivity target, View source) {
    this.target = target;

    View view;
    target.llytReviewContent = Utils.findRequiredViewAsType(source, R.id.llyt_review_content, "field 'llytReviewContent'", ScrollView.class);
    target.lvReview = Utils.findRequiredViewAsType(source, R.id.lv_review, "field 'lvReview'", CustomListView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.common_head_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_head_left, "field 'rlytBack' and method 'back'");
    target.rlytBack = Utils.castView(view, R.id.common_head_left, "field 'rlytBack'", RelativeLayout.class);
    // Kept so unbind can remove the click listener again.
    rlytBackView = view;
    // A debouncing listener drops a tap that comes right after one it has just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.imagePreivew = Utils.findRequiredViewAsType(source, R.id.imagePreivew, "field 'imagePreivew'", ImageViewer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llytReviewContent = null;
    target.lvReview = null;
    target.tv_title = null;
    target.rlytBack = null;
    target.imagePreivew = null;

    rlytBackView.setOnClickListener(null);
    rlytBackView = null;
  }
}
