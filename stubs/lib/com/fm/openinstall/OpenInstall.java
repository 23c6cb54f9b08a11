// Stand-in for OpenInstall (com.fm.openinstall): install attribution read from the system properties openinstall.channel and openinstall.data.
package com.fm.openinstall;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;

public class OpenInstall {

    /** Nothing to set up: the attribution is read when asked for. */
    public static void init(Context context) {
    }

    public static void getInstall(AppInstallAdapter adapter) {
        AppData data = new AppData(System.getProperty("openinstall.channel", ""), System.getProperty("openinstall.data", ""));
        new Handler(Looper.getMainLooper()).post(() -> adapter.onInstall(data));
    }

    public static void reportRegister() {
        Log.i("OpenInstall", "register reported");
    }
}
