/*
 * Helpers for the Baidu game SDK setup: one maps a stored orientation preference to an SDK
 * orientation, and two read the installed package's version name and code, falling back to
 * defaults when the package lookup fails.
 */
package com.yq.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.baidu.gamesdk.BDGameSDKSetting;

public class Utils {

    /**
     * 获取横竖屏参数
     */
    public static BDGameSDKSetting.Orientation getOrientation(Context mContext) {
        // Stored value 1 selects portrait; any other value, including the default 0 when the key
        // is unset, yields landscape.
        int orientation = PreferenceHelper.getIntValue(mContext, "ORIENTATION", 0);
        BDGameSDKSetting.Orientation mOrientation = BDGameSDKSetting.Orientation.LANDSCAPE;
        switch (orientation) {
            case 1:
                mOrientation = BDGameSDKSetting.Orientation.PORTRAIT;
                break;
            default:
                mOrientation = BDGameSDKSetting.Orientation.LANDSCAPE;
        }
        return mOrientation;
    }

    /**
     * 版本名称
     */
    public static String getVerName(Context context) {
        try {
            // Queries this app's own package with no extra flags.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 版本号
     */
    public static int getVerCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Zero signals that the package could not be found.
            return 0;
        }
    }
}
