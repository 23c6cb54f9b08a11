/*
 * Fills each permission row from a PermissionModel, putting its title in the first text view and
 * its description in the second.
 */
package com.tg.jianyichuan.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tg.jianyichuan.R;
import com.tg.jianyichuan.adapter.viewholder.ViewItem;
import com.tg.jianyichuan.model.bean.PermissionModel;

/**
 * The denied permissions listed in PermissionView: title and what it is for.
 */
public class DialogPermissionAdapter extends BaseListAdapter<PermissionModel> {
    public DialogPermissionAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewItem getViewItem() {
        // The id order here sets the order of the views array that bindView relies on.
        return new ViewItem(R.layout.item_permission, new int[]{R.id.tv_permission_title, R.id.tv_permission_des});
    }

    @Override
    protected void bindView(View[] views, PermissionModel item, int position) {
        ((TextView) views[0]).setText(item.getTitle());
        ((TextView) views[1]).setText(item.getDescription());
    }
}
