// Stand-in for indi.liyi.viewer: a full-screen image pager layer, hidden until watch().
package indi.liyi.viewer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import indi.liyi.viewer.otherui.IndexUI;

import java.util.List;

public class ImageViewer extends FrameLayout {
    private final ViewPager pager;
    private List<?> data;
    private ViewGroup group;
    private ImageLoader loader;
    private boolean enterAnim, exitAnim, showIndex;
    private int duration;
    private IndexUI indexUI;

    public ImageViewer(Context context) {
        this(context, null);
    }

    public ImageViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setVisibility(GONE);
        pager = new ViewPager(context);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (showIndex && indexUI != null) indexUI.handleItemChanged(position, data.size());
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The layer lies inside the screen's layout, which already stops at the status bar. */
    public ImageViewer overlayStatusBar(boolean overlay) {
        // The argument is ignored here, while the real library uses it to decide whether the
        // viewer covers the status bar.
        return this;
    }

    public ImageViewer viewData(List<?> data) {
        this.data = data;
        return this;
    }

    public ImageViewer bindViewGroup(ViewGroup group) {
        this.group = group;
        return this;
    }

    public ImageViewer imageLoader(ImageLoader loader) {
        this.loader = loader;
        return this;
    }

    public ImageViewer playEnterAnim(boolean play) {
        enterAnim = play;
        return this;
    }

    public ImageViewer playExitAnim(boolean play) {
        exitAnim = play;
        return this;
    }

    public ImageViewer duration(int duration) {
        this.duration = duration;
        return this;
    }

    public ImageViewer showIndex(boolean show) {
        showIndex = show;
        return this;
    }

    public ImageViewer loadIndexUI(IndexUI indexUI) {
        this.indexUI = indexUI;
        return this;
    }

    public void watch(int position) {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                final ImageView image = new ImageView(getContext());
                container.addView(image, -1, -1);
                image.setOnClickListener(v -> onKeyDown(KeyEvent.KEYCODE_BACK, null));
                loader.displayImage(((ViewData) data.get(index)).getImageSrc(), image, new ImageLoader.LoadCallback() {
                    @Override
                    public void onLoadSucceed(Drawable drawable) {
                        image.setImageDrawable(drawable);
                    }
                });
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(position, false);
        if (showIndex && indexUI != null) {
            View index = indexUI.obtainView(getContext());
            if (index.getParent() == null) addView(index);
            indexUI.init(position, data.size());
        }
        animate().cancel();
        setVisibility(VISIBLE);
        setScaleX(enterAnim ? 0.3f : 1f);
        setScaleY(enterAnim ? 0.3f : 1f);
        setAlpha(enterAnim ? 0f : 1f);
        if (enterAnim) {
            // Grows from the tapped thumbnail of the bound group.
            View thumb = group instanceof AdapterView
                    ? group.getChildAt(position - ((AdapterView<?>) group).getFirstVisiblePosition()) : null;
            if (thumb != null) {
                int[] from = new int[2], self = new int[2];
                thumb.getLocationInWindow(from);
                getLocationInWindow(self);
                setPivotX(from[0] - self[0] + thumb.getWidth() / 2f);
                setPivotY(from[1] - self[1] + thumb.getHeight() / 2f);
            }
            animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(duration);
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || getVisibility() != VISIBLE) return false;
        if (exitAnim) {
            animate().scaleX(0.3f).scaleY(0.3f).alpha(0f).setDuration(duration).withEndAction(() -> setVisibility(GONE));
        } else {
            setVisibility(GONE);
        }
        return true;
    }
}
