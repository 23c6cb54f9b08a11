/*
 * Reports whether the device has any camera: front, back or external.
 */
package com.tg.jianyichuan.util;

import android.content.pm.PackageManager;

import com.tg.jianyichuan.MyApplication;

public class CameraUtils {
    public static boolean hasCamera() {
        return MyApplication.mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }
}
