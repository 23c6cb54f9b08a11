/*
 * A fragment whose layout root is a TextView set to a title string resource; subclasses override
 * only getTitle to show another tab's title.
 */
package com.tg.jianyichuan.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tg.jianyichuan.R;
import com.tg.jianyichuan.fragment.base.BaseFragment;

/**
 * The task tab in its plainest form: its title.
 */
public class HomeFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_plain;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
    }

    /**
     * Casts the root view directly, so fragment_plain's root must be a TextView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((TextView) view).setText(getTitle());
    }

    protected int getTitle() {
        return R.string.text_menu_task;
    }
}
