// Stand-in for LoadSir (com.kingja.loadsir): swaps a wrapped view for a state page and back.
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.List;

public class LoadService {
    private final View content;
    private final FrameLayout frame;
    private final List<Callback> callbacks;
    private final Callback.OnReloadListener listener;
    private View page;

    LoadService(View content, List<Callback> callbacks, Callback.OnReloadListener listener) {
        this.content = content;
        this.callbacks = callbacks;
        this.listener = listener;
        // The frame takes the content's place and layout params in its parent.
        frame = new FrameLayout(content.getContext());
        ViewGroup parent = (ViewGroup) content.getParent();
        int index = parent.indexOfChild(content);
        parent.removeViewAt(index);
        parent.addView(frame, index, content.getLayoutParams());
        frame.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showSuccess() {
        frame.removeView(page);
        page = null;
        content.setVisibility(View.VISIBLE);
    }

    public void showCallback(Class<? extends Callback> type) {
        for (Callback callback : callbacks) {
            if (callback.getClass() == type) {
                frame.removeView(page);
                page = callback.inflate(frame);
                // Every click on the page goes straight to the reload listener. In real LoadSir
                // the callback's onReloadEvent may consume the click first, and this Callback has
                // no such hook.
                page.setOnClickListener(v -> {
                    if (listener != null) listener.onReload(v);
                });
                frame.addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                content.setVisibility(View.INVISIBLE);
                return;
            }
        }
        throw new IllegalArgumentException(type.getName() + " is not registered");
    }
}
