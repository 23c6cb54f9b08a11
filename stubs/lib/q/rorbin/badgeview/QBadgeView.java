// Stand-in for QBadgeView (q.rorbin.badgeview): a red count bubble on the top-right corner of a target view.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Extends TextView here; QBadgeView itself is a plain View that draws its badge.
 */
public class QBadgeView extends TextView {
    private int number;
    private boolean hidden;

    public QBadgeView(Context context) {
        super(context);
        GradientDrawable bubble = new GradientDrawable();
        bubble.setColor(Color.RED);
        bubble.setCornerRadius(100);
        setBackground(bubble);
        setTextColor(Color.WHITE);
        setTextSize(10);
        setGravity(Gravity.CENTER);
        int size = Math.round(16 * getResources().getDisplayMetrics().density);
        setMinWidth(size);
        setHeight(size);
        setPadding(size / 4, 0, size / 4, 0);
        setVisibility(GONE);
    }

    /** Wraps the target in a frame (taking its place and params) that also holds the bubble. */
    public void bindTarget(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        parent.removeViewAt(index);
        FrameLayout frame = new FrameLayout(getContext());
        parent.addView(frame, index, target.getLayoutParams());
        frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void setBadgeNumber(int number) {
        this.number = number;
        setText(number > 99 ? "99+" : String.valueOf(number));
        show();
    }

    /**
     * The flag here hides or shows; in QBadgeView, hide(boolean) always hides and the flag only
     * picks animation.
     */
    public void hide(boolean hide) {
        hidden = hide;
        show();
    }

    private void show() {
        setVisibility(hidden || number == 0 ? GONE : VISIBLE);
    }
}
