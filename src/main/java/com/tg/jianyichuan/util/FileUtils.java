package com.tg.jianyichuan.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where saved photos and downloaded videos go: the shared Movies and Pictures folders, which the
 * gallery and WeChat show.
 */
public class FileUtils {
    public static File getVideoRootPath(Context context) {
        return publicDirectory(Environment.DIRECTORY_MOVIES);
    }

    public static File getPhotoRootPath(Context context) {
        return publicDirectory(Environment.DIRECTORY_PICTURES);
    }

    private static File publicDirectory(String type) {
        File dir = Environment.getExternalStoragePublicDirectory(type);
        dir.mkdirs();
        return dir;
    }
}
