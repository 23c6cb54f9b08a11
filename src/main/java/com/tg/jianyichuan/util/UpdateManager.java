/*
 * Checks the server's Version against the installed versionName and, when the server's is newer,
 * shows a DialogView whose confirm button starts the download. The APK is fetched into the cache
 * directory on the shared TaskQueueThread. Both the failure toast and the install event are posted
 * back through a main-thread Handler.
 */
package com.tg.jianyichuan.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.tg.jianyichuan.customview.dialog.DialogView;
import com.tg.jianyichuan.interfaces.DialogSureClick;
import com.tg.jianyichuan.model.bean.Version;
import com.tg.jianyichuan.util.handler.MessageEvent;
import com.tg.jianyichuan.util.taskqueue.TaskQueueThread;
import com.tg.jianyichuan.util.upload.DownloadAndUpload;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;

/**
 * Offers a newer server version; the downloaded APK goes to the installer through the INSTALL_APK
 * event, which MainActivity handles.
 */
public class UpdateManager {
    private final Context mContext;

    private UpdateManager(Context context) {
        mContext = context;
    }

    /**
     * Each call gives a fresh instance bound to the given context.
     */
    public static UpdateManager getInstatce(Context context) {
        return new UpdateManager(context);
    }

    public void showUpdateDialog(final Version version) {
        // A null Version or version string shows nothing, as does an equal or older version.
        if (version == null || version.getVersion() == null
                || !isNewer(version.getVersion(), CommonUtil.getVersion(mContext))) {
            return;
        }
        DialogView dialogView = new DialogView(mContext);
        dialogView.setTitle("发现新版本 " + version.getVersion());
        dialogView.setContext(version.getContent());
        dialogView.setSureBtnText("立即更新");
        dialogView.setDialogSureClick(new DialogSureClick() {
            @Override
            public void sureClick() {
                download(version.getUrl());
            }

            @Override
            public void canCelClick() {
            }
        });
        dialogView.show();
    }

    private void download(final String url) {
        final File dir = mContext.getCacheDir();
        final Handler main = new Handler(Looper.getMainLooper());
        // The download blocks, so it runs as one queued task behind any tasks already waiting.
        TaskQueueThread.getInstance().put(() -> {
            File apk;
            try {
                apk = DownloadAndUpload.downloadFile(mContext, url, dir, null);
            } catch (IOException e) {
                main.post(() -> ToastUtils.showToast("下载失败，请稍后重试"));
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The authority string must match a FileProvider declared for the app, and the file
            // must lie in a path that provider exposes, or getUriForFile throws. The read grant
            // lets the installer open the content URI.
            intent.setDataAndType(FileProvider.getUriForFile(mContext, "com.tg.jianyichuan.fileprovider", apk),
                    "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            main.post(() -> EventBus.getDefault().post(new MessageEvent("INSTALL_APK", intent)));
        });
    }

    /**
     * Compares dotted numbers part by part; a missing part counts as 0.
     */
    private static boolean isNewer(String server, String local) {
        // Server "1.2.10" against local "1.2.9" compares 1-1, then 2-2, then 10-9, so the server
        // version is newer. "1.2" against "1.2.0" reaches the end with no difference and returns
        // false.
        String[] a = server.split("\\."), b = local.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int diff = part(a, i) - part(b, i);
            if (diff != 0) {
                return diff > 0;
            }
        }
        return false;
    }

    private static int part(String[] parts, int i) {
        // Non-digits are dropped, so "3-beta" counts as 3. An empty local version "" splits into
        // one empty part, which is read as 0.
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
