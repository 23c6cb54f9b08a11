package com.tg.jianyichuan.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tg.jianyichuan.R;
import com.tg.jianyichuan.adapter.viewholder.ViewItem;
import com.tg.jianyichuan.model.bean.Review;
import com.tg.jianyichuan.util.DisplayImageUtil;

/**
 * The user's review records: the submitted image and its status.
 */
public class ReviewAdapter extends BaseListAdapter<Review> {
    // Status 1 and 4 hide the upload (ReviewActivity); 2 and 3 let the user submit again.
    private static final String[] STATUS = {"", "审核中", "未通过", "已失效", "已通过"};

    public ReviewAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewItem getViewItem() {
        return new ViewItem(R.layout.item_review, new int[]{R.id.iv_review_item_img, R.id.tv_review_item_status});
    }

    @Override
    protected void bindView(View[] views, Review item, int position) {
        DisplayImageUtil.displayImage((ImageView) views[0], item.getCertify_img());
        int status = item.getStatus();
        ((TextView) views[1]).setText("审核状态：" + (status > 0 && status < STATUS.length ? STATUS[status] : ""));
    }
}
