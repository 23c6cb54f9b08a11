/*
 * Checks how the app's custom views measure and display, using a bare Robolectric activity.
 * measure() gives a view exact 300 by 100 specs and returns its height. inScroll() puts a view in
 * a ScrollView, which measures its child with an unspecified height, and returns the child's own
 * measured height. rows() supplies 20 fixed 50px rows to the list and the grid.
 */
package com.tg.jianyichuan.customview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.*;
import android.view.View.MeasureSpec;
import android.widget.*;

import com.tg.jianyichuan.AppTestBase;
import com.tg.jianyichuan.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ViewsTest extends AppTestBase {
    private final Activity act = Robolectric.buildActivity(Activity.class).setup().get();

    private static int measure(View v) {
        int spec = MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY);
        v.measure(spec, MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY));
        return v.getMeasuredHeight();
    }

    private int inScroll(View v) {
        // With an unspecified height, a plain ListView or GridView measures to about one row. The
        // assertions below expect these custom views to report the height of every row instead.
        ScrollView scroll = new ScrollView(act);
        scroll.addView(v);
        measure(scroll);
        return v.getMeasuredHeight();
    }

    private ArrayAdapter<Object> rows() {
        // The array holds 20 null items; only the count matters, because getView ignores the
        // items.
        return new ArrayAdapter<Object>(act, 0, new Object[20]) {
            public View getView(int p, View c, ViewGroup g) {
                View row = new View(act);
                // -1 is MATCH_PARENT; every row is 50px high.
                row.setLayoutParams(new AbsListView.LayoutParams(-1, 50));
                return row;
            }
        };
    }

    @Test
    public void measuresAllRowsAndSquare() {
        CustomListView list = new CustomListView(act);
        // With the divider removed, 20 rows sum to exactly 20 × 50 = 1000.
        list.setDivider(null);
        list.setAdapter(rows());
        assertEquals(20 * 50, inScroll(list));
        CustomGridView grid = new CustomGridView(act);
        grid.setNumColumns(2);
        grid.setAdapter(rows());
        // 20 rows in 2 columns make 10 lines of 50, which is 500.
        assertEquals(10 * 50, inScroll(grid));
        // Given 300 wide and exactly 100 high, SquareLayout still reports a height of 300,
        // matching its width.
        assertEquals(300, measure(new SquareLayout(act)));
    }

    @Test
    public void indexAndProgress() {
        LableIndexUI index = new LableIndexUI(false);
        TextView label = (TextView) index.obtainView(act);
        // The label shows position + 1 over the total: init(0, 8) gives "1/8" and
        // handleItemChanged(2, 8) gives "3/8".
        index.init(0, 8);
        assertEquals("1/8", label.getText().toString());
        index.handleItemChanged(2, 8);
        assertEquals("3/8", label.getText().toString());
        ProgressWebView web = new ProgressWebView(act, null);
        ProgressBar bar = (ProgressBar) web.getChildAt(0);
        // Progress goes through the WebChromeClient that the view installed on itself. At 40 the
        // bar shows that value; at 100 it is hidden.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, bar.getProgress());
        assertEquals(View.VISIBLE, bar.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void sharePopupRowsAndDim() {
        StringBuilder log = new StringBuilder();
        SharePopupWindow pop = new SharePopupWindow(act);
        pop.setOnShareListener(new SharePopupWindow.OnClickShareListener() {
            public void shareWechat() { log.append('w'); }
            public void shareFriends() { log.append('f'); }
            public void shareQrCode() { log.append('q'); }
            public void shareLink() { log.append('l'); }
        });
        View root = pop.getContentView().findViewById(R.id.rootView);
        for (int id : new int[] {R.id.share_rl_wechat, R.id.share_rl_friends, R.id.share_rl_qr, R.id.share_rl_link}) {
            // The popup is shown again on every loop pass because a row click dismisses it. Its
            // root is dimmed with 0x80000000 while shown and reset to 0 after dismissal.
            pop.showAtLocation(act.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            assertEquals(0x80000000, ((ColorDrawable) root.getBackground()).getColor());
            nextTap();
            pop.getContentView().findViewById(id).performClick();
            assertFalse(pop.isShowing());
            assertEquals(0, ((ColorDrawable) root.getBackground()).getColor());
        }
        // One letter per row, in click order: wechat, friends, qr code, link.
        assertEquals("wfql", log.toString());
    }
}
