package com.tg.jianyichuan.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where saved photos and downloaded videos go.
 */
public class FileUtils {
    public static File getVideoRootPath(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
    }

    public static File getPhotoRootPath(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }
}
