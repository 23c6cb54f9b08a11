package com.tg.jianyichuan.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tg.jianyichuan.R;
import com.tg.jianyichuan.adapter.viewholder.ViewItem;
import com.tg.jianyichuan.util.DisplayImageUtil;
import com.tg.jianyichuan.util.handler.MessageEvent;

import indi.liyi.viewer.ViewData;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Review images. In edit mode each image has a delete mark (posts REMOVE_IMG with its position)
 * and the grid ends with the add tile while it holds fewer than 10 images.
 */
public class TaskDetailReviewAdapter extends BaseListAdapter<ViewData> {
    private boolean edit;

    public TaskDetailReviewAdapter(Context context) {
        super(context);
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    @Override
    public void setItems(List items) {
        if (edit && items.size() < 10) {
            ViewData add = new ViewData();
            add.setImageSrc(R.drawable.ic_add_image);
            items = new ArrayList(items);
            items.add(add);
        }
        super.setItems(items);
    }

    @Override
    protected ViewItem getViewItem() {
        return new ViewItem(R.layout.item_task_image, new int[]{R.id.iv_task_image, R.id.tv_task_image_play, R.id.tv_task_image_delete});
    }

    @Override
    protected void bindView(View[] views, ViewData item, final int position) {
        ImageView image = (ImageView) views[0];
        boolean isAdd = item.getImageSrc() instanceof Integer;
        if (isAdd) {
            // Drops a pending image load into this reused view, which would cover the tile.
            Glide.with(mContext).clear(image);
            image.setImageResource((Integer) item.getImageSrc());
        } else {
            DisplayImageUtil.displayImage(image, String.valueOf(item.getImageSrc()));
        }
        views[1].setVisibility(View.GONE);
        views[2].setVisibility(edit && !isAdd ? View.VISIBLE : View.GONE);
        views[2].setOnClickListener(v -> EventBus.getDefault().post(new MessageEvent("REMOVE_IMG", position)));
    }
}
