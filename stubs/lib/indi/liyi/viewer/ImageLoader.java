// Stand-in for indi.liyi.viewer: loads one item's image source into a page of ImageViewer.
package indi.liyi.viewer;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Object src, ImageView imageView, LoadCallback callback);

    public interface LoadCallback {
        void onLoadSucceed(Drawable drawable);
    }
}
