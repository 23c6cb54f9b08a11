/*
 * Links MainActivity's tab_menu field to the view with id tab_menu, and clears it again. The
 * one-argument constructor searches the window's decor view, and findRequiredViewAsType throws if
 * the view is missing or of the wrong type.
 */
package com.tg.jianyichuan.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.tg.jianyichuan.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.tab_menu = Utils.findRequiredViewAsType(source, R.id.tab_menu, "field 'tab_menu'", CommonTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tab_menu = null;
    }
}
