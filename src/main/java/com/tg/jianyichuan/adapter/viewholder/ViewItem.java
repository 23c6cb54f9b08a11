/*
 * A mutable pair of a layout resource id and the child view ids to look up in it; the array is
 * stored and returned by reference, not copied.
 */
package com.tg.jianyichuan.adapter.viewholder;

public class ViewItem {
    private int layoutId;
    private int[] ids;

    public ViewItem(int layoutId, int[] ids) {
        this.layoutId = layoutId;
        this.ids = ids;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public int[] getIds() {
        return ids;
    }

    public void setIds(int[] ids) {
        this.ids = ids;
    }
}
