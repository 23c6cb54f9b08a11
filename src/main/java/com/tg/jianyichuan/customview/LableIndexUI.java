/*
 * Supplies the page index label for the image viewer: createView builds a white 16sp TextView
 * pinned to the top centre, and init and handleItemChanged both write the zero-based position into
 * it as a one-based "n/total" string. The top margin depends on the overlayStatusBar flag passed
 * to the constructor.
 */
package com.tg.jianyichuan.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import indi.liyi.viewer.Utils;
import indi.liyi.viewer.otherui.IndexUI;

public class LableIndexUI extends IndexUI {
    private boolean overlayStatusBar;

    public LableIndexUI(boolean overlayStatusBar){
        this.overlayStatusBar = overlayStatusBar;
    }

    @Override
    public View createView(Context context) {
        TextView label = new TextView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // With overlayStatusBar, the value passed to dp2px is the status bar height plus 5;
        // otherwise it is 5.
        params.setMargins(0, Utils.dp2px(context,
                overlayStatusBar ? Utils.getStatusBarHeight(context) + 5 : 5.0F), 0, 0);
        // Gravity is a FrameLayout param, so the label sits at the top centre of its FrameLayout
        // parent.
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        label.setLayoutParams(params);
        label.setIncludeFontPadding(false);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        label.setTextColor(Color.WHITE);
        return label;
    }

    /**
     * 初始化设置当前位置
     * @param position 当前图片的位置（从0开始）
     * @param total 图片总数
     */
    @Override
    public void init(int position, int total) {
        // The text is written only when getIndexView returns a view.
        TextView tx = (TextView)getIndexView();
        if (tx != null) {
            // Position 0 of 5 shows "1/5", and position 4 shows "5/5".
            tx.setText((position + 1) + "/" + total);
        }
    }

    /**
     * 更新图片位置
     * @param position 当前图片的位置（从0开始）
     * @param total 图片总数
     */
    @Override
    public void handleItemChanged(int position, int total) {
        TextView tx = (TextView)getIndexView();
        if (tx != null) {
            tx.setText((position + 1) + "/" + total);
        }
    }

    @Override
    public View getIndexView() {
        return super.getIndexView();
    }
}
