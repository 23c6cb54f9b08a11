package com.tg.jianyichuan.util.upload;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tg.jianyichuan.interfaces.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saves files from the web into a folder, under the name after the URL's last "/". Both calls
 * block, so they run on the task queue.
 */
public class DownloadAndUpload {
    /**
     * Tells the listener, when there is one, of progress and the end; without one a failure
     * throws. Returns the saved file, or null when the listener was told of a failure.
     */
    public static File downloadFile(Context context, String url, File dir, DownloadListener listener) throws IOException {
        File file = new File(dir, url.substring(url.lastIndexOf("/") + 1));
        try {
            copy(url, file, listener);
        } catch (IOException e) {
            file.delete();
            if (listener == null) {
                throw e;
            }
            listener.onDownloadFailed();
            return null;
        }
        if (listener != null) {
            listener.onDownloadSuccess();
        }
        return file;
    }

    /**
     * Saves a picture and tells the gallery of it.
     */
    public static boolean saveImg(Context context, String url, File dir) throws IOException {
        File file = new File(dir, url.substring(url.lastIndexOf("/") + 1));
        copy(url, file, null);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }

    private static void copy(String url, File file, DownloadListener listener) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
        }
        long total = connection.getContentLength();
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            long done = 0;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                if (listener != null && total > 0) {
                    listener.onDownloading((int) (done * 100 / total));
                }
            }
        }
    }
}
