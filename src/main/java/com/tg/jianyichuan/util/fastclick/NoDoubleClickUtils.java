package com.tg.jianyichuan.util.fastclick;

public class NoDoubleClickUtils {
    private static final int SPACE_TIME = 500;
    private static long lastClickTime;

    /**
     * True for a click within SPACE_TIME ms of the last one that was let through.
     */
    public static synchronized boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < SPACE_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
