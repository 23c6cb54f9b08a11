/*
 * Caches the child view found for each id, in id order, and stores this holder as the root view's
 * tag so it can be read back from the view.
 */
package com.tg.jianyichuan.adapter.viewholder;

import android.view.View;

import androidx.annotation.IdRes;

public  class ViewHolder {
    private View[] itemView;
    public ViewHolder(View view, @IdRes int[] ids) {
        itemView = new View[ids.length];
        for (int i = 0;i < ids.length;i ++) {
            // Slot i stays null when ids[i] is not found under the view.
            itemView[i] = view.findViewById(ids[i]);
        }
        view.setTag(this);
    }

    public View[] getItemView() {
        return itemView;
    }
}
