package com.tg.jianyichuan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.luck.picture.lib.tools.DoubleUtils;
import com.tg.jianyichuan.util.AppSpUtils;
import com.tg.jianyichuan.util.fastclick.NoDoubleClickUtils;

import org.greenrobot.eventbus.EventBus;

import butterknife.internal.DebouncingOnClickListener;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Each test runs the app on a phone with a camera and the permissions granted, against a fresh
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() {
        server = new StubServer(0, null);
        try {
            server.start();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("jianyichuan.server", server.url());
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(app).grantPermissions(Constant.permsPermission);
        // Screens of earlier tests stay subscribed to the shared bus; each test gets a fresh one.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // ButterKnife turns taps back on from a message that a finished test may have left queued.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // So does the picker's own repeat guard, with an earlier test's last tap.
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Logs in as a seeded user: "token-user1" (complete) or "token-user2" (new). */
    protected void login(String token) {
        AppSpUtils.setValue(Constant.TOKEN, token);
    }

    /** Runs the main looper until the condition holds, as answers arrive from other threads. */
    protected void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle(20);
        }
    }

    /** Lets the app work for a while: other threads run and the main looper is drained. */
    protected void idle(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Forgets the last tap, so the next one is not taken for a repeat. */
    protected void nextTap() {
        ReflectionHelpers.setStaticField(NoDoubleClickUtils.class, "lastClickTime", 0L);
    }
}
