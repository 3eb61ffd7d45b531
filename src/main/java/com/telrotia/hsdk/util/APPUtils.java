package com.telrotia.hsdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class APPUtils {
    private static long lastClickTime;

    /** True when the last click was at least a second ago, so that a double tap acts once. */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean flag = now - lastClickTime >= 1000;
        lastClickTime = now;
        return flag;
    }

    public static String getMetaData(Context context, String name) {
        try {
            return String.valueOf(context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.get(name));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
