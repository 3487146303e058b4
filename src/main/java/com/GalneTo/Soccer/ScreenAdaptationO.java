/*
 * Applies notch handling through vendor APIs reached by reflection. It first tries the Huawei
 * LayoutParamsEx route; if that succeeds, it stops there. Otherwise it tries Window.addExtraFlags.
 * Every failure is only logged, so on other devices the call has no effect.
 */
package com.GalneTo.Soccer;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

// 安卓8没有刘海屏接口，使用厂商接口（反射）：华为、小米；其他机型不处理
public class ScreenAdaptationO {

    private static String LogTag = "ScreenAdaptationO";
    private static final int HUAWEI_FLAG_NOTCH_SUPPORT = 0x00010000;
    private static final int XIAOMI_FLAG_NOTCH = 0x00000700;

    public static void ScreenAdaption(Context context, Activity activity) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        try {
            Class<?> layoutParamsEx = Class.forName("com.huawei.android.view.LayoutParamsEx");
            // The wrapper is built around the window's own lp. Writing lp back with setAttributes
            // is what makes the added flag reach the window.
            Object ex = layoutParamsEx.getConstructor(WindowManager.LayoutParams.class).newInstance(lp);
            layoutParamsEx.getMethod("addHwFlags", int.class).invoke(ex, HUAWEI_FLAG_NOTCH_SUPPORT);
            window.setAttributes(lp);
            Log.i(LogTag, "huawei notch");
            // Returning here keeps the Xiaomi attempt from running once the Huawei one has
            // succeeded.
            return;
        } catch (Exception e) {
            Log.i(LogTag, "no huawei notch api: " + e);
        }
        try {
            // The method is looked up at run time on Window. Where it does not exist,
            // NoSuchMethodException is caught and only logged.
            Window.class.getMethod("addExtraFlags", int.class).invoke(window, XIAOMI_FLAG_NOTCH);
            Log.i(LogTag, "xiaomi notch");
        } catch (Exception e) {
            Log.i(LogTag, "no xiaomi notch api: " + e);
        }
    }
}
