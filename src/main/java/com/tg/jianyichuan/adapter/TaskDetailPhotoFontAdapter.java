/*
 * Shows a task's material as a grid of images loaded through DisplayImageUtil. The media type is
 * fixed at construction and decides for every row whether the play mark shows, and the delete mark
 * is always hidden.
 */
package com.tg.jianyichuan.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.tg.jianyichuan.R;
import com.tg.jianyichuan.adapter.viewholder.ViewItem;
import com.tg.jianyichuan.domain.TYPE;
import com.tg.jianyichuan.util.DisplayImageUtil;

import indi.liyi.viewer.ViewData;

/**
 * A task's material grid: photos, or video covers (Glide takes a frame of the clip) with a play mark.
 */
public class TaskDetailPhotoFontAdapter extends BaseListAdapter<ViewData> {
    /**
     * Set once in the constructor; every row compares it with TYPE.video.
     */
    private TYPE type;

    public TaskDetailPhotoFontAdapter(Context context, TYPE type) {
        super(context);
        this.type = type;
    }

    @Override
    protected ViewItem getViewItem() {
        return new ViewItem(R.layout.item_task_image, new int[]{R.id.iv_task_image, R.id.tv_task_image_play, R.id.tv_task_image_delete});
    }

    @Override
    protected void bindView(View[] views, ViewData item, int position) {
        // The image source is turned into a string before loading.
        DisplayImageUtil.displayImage((ImageView) views[0], String.valueOf(item.getImageSrc()));
        views[1].setVisibility(type == TYPE.video ? View.VISIBLE : View.GONE);
        // Delete is never offered here, though the row layout has it.
        views[2].setVisibility(View.GONE);
    }
}
