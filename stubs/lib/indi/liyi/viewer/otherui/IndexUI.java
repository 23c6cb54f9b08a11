// Stand-in for indi.liyi.viewer: the page index overlay of ImageViewer.
package indi.liyi.viewer.otherui;

import android.content.Context;
import android.view.View;

public abstract class IndexUI {
    private View indexView;

    public abstract View createView(Context context);

    public abstract void init(int position, int total);

    public abstract void handleItemChanged(int position, int total);

    public View getIndexView() {
        return indexView;
    }

    /** The index view, created on first use. */
    public View obtainView(Context context) {
        if (indexView == null) indexView = createView(context);
        return indexView;
    }
}
