/*
 * Fills each row of a group list with the group's name and intro, in two text views.
 */
package com.tg.jianyichuan.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tg.jianyichuan.R;
import com.tg.jianyichuan.adapter.viewholder.ViewItem;
import com.tg.jianyichuan.model.bean.Group;

/**
 * The member groups: name and what it takes to reach it.
 */
public class GroupAdapter extends BaseListAdapter<Group> {

    public GroupAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewItem getViewItem() {
        // The name id comes first and the intro second; bindView indexes the views array in that
        // order.
        return new ViewItem(R.layout.item_group, new int[]{R.id.tv_group_item_name, R.id.tv_group_item_intro});
    }

    @Override
    protected void bindView(View[] views, Group item, int position) {
        ((TextView) views[0]).setText(item.getName());
        ((TextView) views[1]).setText(item.getIntro());
    }
}
