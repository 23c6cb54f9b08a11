/*
 * Boots the app once under Robolectric with native graphics, so the screen can be drawn into a
 * real bitmap, and dumps whatever is visible. The StubServer starts first and its URL goes into
 * the jianyichuan.server property before MainActivity is built, so the app's first requests
 * already reach it.
 */
package com.tg.jianyichuan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.tg.jianyichuan.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * The start: the host's part. Starts the stand-in server (seed from -Dseed, else its own), points
 * the app at it, runs MainActivity as a phone with a camera would, with the permissions granted,
 * prints the texts on screen and writes target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        StubServer server = new StubServer(0, System.getProperty("seed"));
        server.start();
        System.setProperty("jianyichuan.server", server.url());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(app).grantPermissions(Constant.permsPermission);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Forty rounds of a 50 ms sleep followed by a looper drain give about two seconds for
        // background answers to arrive and for their main-thread callbacks to run before the
        // screen is read.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== MainActivity on " + server.url());
        print(root);
        // A dialog sits in its own window, outside the activity's decor view, so the latest one is
        // printed separately, and only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== Dialog on top");
            print(dialog.getWindow().getDecorView());
        }
        // The bitmap takes the laid-out size of the root; only the activity window is drawn, so a
        // dialog on top does not appear in the picture.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Screenshot: " + png.getAbsolutePath());
        server.stop();
    }

    /**
     * Walks the tree depth first and prints each TextView with text, button labels included, since
     * Button extends TextView; a view that is not VISIBLE is skipped together with all its
     * children.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
