/*
 * Base class for the app's fragments: onCreateView inflates getLayoutId, binds annotated views
 * with ButterKnife, then calls init, so init can already use bound views. loadData runs at most
 * once per fragment instance, on the first onResume or onHiddenChanged that finds the fragment not
 * hidden.
 */
package com.tg.jianyichuan.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.kingja.loadsir.callback.Callback;

import butterknife.ButterKnife;

/**
 * Inflates the fragment's layout, binds its views and calls init; loadData runs once, the first
 * time the fragment is shown.
 */
public abstract class BaseFragment extends Fragment implements Callback.OnReloadListener {
    protected String TAG = getClass().getSimpleName();
    /**
     * Never reset, so recreating the view does not load again; only a new instance does.
     */
    private boolean loaded;

    protected abstract int getLayoutId();

    protected abstract void init(Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        init(savedInstanceState);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadOnce();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        loadOnce();
    }

    private void loadOnce() {
        // A tab hidden in a show/hide container skips loading until onHiddenChanged reports it
        // shown.
        if (!loaded && !isHidden()) {
            loaded = true;
            loadData();
        }
    }

    protected void loadData() {
    }

    @Override
    public void onReload(View v) {
    }
}
