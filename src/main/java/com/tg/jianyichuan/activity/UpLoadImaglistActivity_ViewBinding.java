/*
 * Binds the upload activity's views and listeners. The constructor looks up the preview viewer and
 * grid, sends grid item clicks to onLookReviewItemClick, and routes commit and back clicks through
 * debouncing listeners to upDataImgList and back. unbind undoes each binding; because target is
 * cleared on the first call, a second call throws.
 */
package com.tg.jianyichuan.activity;

import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tg.jianyichuan.R;
import com.tg.jianyichuan.customview.CustomGridView;

import indi.liyi.viewer.ImageViewer;

public class UpLoadImaglistActivity_ViewBinding implements Unbinder {
    private UpLoadImaglistActivity target;

    @UiThread
    public UpLoadImaglistActivity_ViewBinding(UpLoadImaglistActivity target) {
        // Uses the window's decor view as the lookup root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpLoadImaglistActivity_ViewBinding(UpLoadImaglistActivity target, View source) {
        this.target = target;

        // findRequiredView throws if the id is absent; the quoted text names the field in that
        // error.
        target.imagePreivew = Utils.findRequiredViewAsType(source, R.id.imagePreivew, "field 'imagePreivew'", ImageViewer.class);
        View view;
        view = Utils.findRequiredView(source, R.id.gv_upload_imagelist_lookreview, "field 'gvLookReview' and method 'onLookReviewItemClick'");
        target.gvLookReview = Utils.castView(view, R.id.gv_upload_imagelist_lookreview, "field 'gvLookReview'", CustomGridView.class);
        // Kept so unbind can detach the listener.
        gvLookReviewView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onLookReviewItemClick(p2);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_imagelist_commit, "method 'upDataImgList'");
        commitView = view;
        // Debouncing drops a rapid second tap, so a double tap sends one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.upDataImgList();
            }
        });
        view = Utils.findRequiredView(source, R.id.common_head_left, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UpLoadImaglistActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so a repeat call fails the check above.
        this.target = null;

        target.imagePreivew = null;
        target.gvLookReview = null;

        ((AdapterView<?>) gvLookReviewView).setOnItemClickListener(null);
        gvLookReviewView = null;
        commitView.setOnClickListener(null);
        commitView = null;
        backView.setOnClickListener(null);
        backView = null;
    }

    private View gvLookReviewView;
    private View commitView;
    private View backView;
}
