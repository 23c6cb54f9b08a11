/*
 * A RelativeLayout that is always made as tall as it is wide.
 */
package com.tg.jianyichuan.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context ,AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes each size from the parent's specs with a suggested minimum of 0, so that the width
        // can be read back below.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        // 高度和宽度一样
        int childHeightSize = getMeasuredHeight();
        // Both specs become EXACTLY the measured width. For example, a 300px-wide spec yields a
        // 300x300 layout, and the children are measured within that square.
        childWidthSize = MeasureSpec.makeMeasureSpec(childWidthSize,
                MeasureSpec.EXACTLY);
        childHeightSize = childWidthSize;

        super.onMeasure(childWidthSize, childHeightSize);
    }
}
