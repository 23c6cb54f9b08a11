/*
 * Checks that ToastUtils reuses one shared Toast: clearing the static field makes the first call
 * create it, the second call reuses it with new text, and null or empty text shows nothing, so the
 * count stays at two.
 */
package com.tg.jianyichuan.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.Toast;

import com.tg.jianyichuan.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ToastUtilsTest extends AppTestBase {
    @Test
    public void oneSharedToast() {
        ToastUtils.toast = null;
        ToastUtils.showToast("a");
        Toast first = ShadowToast.getLatestToast();
        ToastUtils.showToast("b");
        assertSame(first, ShadowToast.getLatestToast());
        assertEquals("b", ShadowToast.getTextOfLatestToast());
        ToastUtils.showToast(null);
        ToastUtils.showToast("");
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
