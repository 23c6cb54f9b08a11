/*
 * Tracks open activities in one eagerly created instance. Screens register with addActivity and
 * leave with removeActivity, and exitApp finishes every registered screen, empties the list and
 * then kills the app's own process.
 */
package com.tg.jianyichuan.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open screens so the app can close them all.
 */
public class ActivityManagerUtils {
    private static final ActivityManagerUtils instance = new ActivityManagerUtils();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManagerUtils getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void exitApp() {
        // Loops over a copy, so removeActivity calls made while screens finish cannot change the
        // list being iterated.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
