/*
 * RecyclerView holder that looks up each id's child view once at construction and keeps them in an
 * array, slot i matching ids[i].
 */
package com.tg.jianyichuan.adapter.viewholder;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ViewHolderRecyle extends RecyclerView.ViewHolder {
    private View[] itemViews;
    public ViewHolderRecyle(@NonNull View view, @IdRes int[] ids) {
        super(view);
        itemViews = new View[ids.length];
        // The array was sized to ids.length just above, so ids[i] is always in range.
        for (int i = 0;i < getItemView().length;i ++) {
            getItemView()[i] = view.findViewById(ids[i]);
        }
    }

    public View[] getItemView() {
        return itemViews;
    }
}
