/*
 * Inflates each row once from the subclass's ViewItem and keeps its looked-up views in a
 * ViewHolder stored on the row. A recycled row is reused by only calling bindView again.
 */
package com.tg.jianyichuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tg.jianyichuan.adapter.viewholder.ViewHolder;
import com.tg.jianyichuan.adapter.viewholder.ViewItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over one item layout: getViewItem names the layout and the ids to look up,
 * bindView fills them in the same order.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context mContext;
    /**
     * Starts empty, so getCount is 0 until setItems is called.
     */
    private List<T> items = new ArrayList<>();

    public BaseListAdapter(Context context) {
        mContext = context;
    }

    protected abstract ViewItem getViewItem();

    protected abstract void bindView(View[] views, T item, int position);

    public void setItems(List items) {
        // The list is kept as given, not copied, and the next notify shows it.
        this.items = items;
        notifyDataSetChanged();
    }

    public List<T> getItemList() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            ViewItem item = getViewItem();
            convertView = LayoutInflater.from(mContext).inflate(item.getLayoutId(), parent, false);
            // The holder is not kept here; getView reads it from the row's tag below, so the
            // constructor must store it there.
            new ViewHolder(convertView, item.getIds());
        }
        bindView(((ViewHolder) convertView.getTag()).getItemView(), getItem(position), position);
        return convertView;
    }
}
