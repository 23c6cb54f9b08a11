// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): pull to refresh on androidx SwipeRefreshLayout.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    // Named in full: the inherited SwipeRefreshLayout.OnRefreshListener hides the import.
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener listener;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The swipe gesture starts the same refresh.
        super.setOnRefreshListener(() -> {
            if (listener != null) listener.onRefresh(this);
        });
    }

    public void setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        this.listener = listener;
    }

    /** This stand-in has no load-more footer, so there is nothing to switch. */
    public void setEnableLoadMore(boolean enabled) {
    }

    @Override
    public void finishRefresh() {
        setRefreshing(false);
    }

    @Override
    public void autoRefresh() {
        setRefreshing(true);
        if (listener != null) listener.onRefresh(this);
    }
}
