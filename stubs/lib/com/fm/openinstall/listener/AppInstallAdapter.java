// Stand-in for OpenInstall (com.fm.openinstall): receives the install attribution.
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

public abstract class AppInstallAdapter {
    public abstract void onInstall(AppData appData);
}
