/*
 * ListView that asks for enough height to lay out every row at once, so it never scrolls on its
 * own.
 */
package com.tg.jianyichuan.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class CustomListView extends ListView {
     /**
      * 测量时展开全部条目，自身不滚动
      */

        public CustomListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public CustomListView(Context context) {
            super(context);
        }

        public CustomListView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The height spec becomes AT_MOST 536870911 (Integer.MAX_VALUE >> 2, small enough to
            // leave the two mode bits clear), so ListView measures all its items rather than just
            // one; the width spec is unchanged.
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        }


}
