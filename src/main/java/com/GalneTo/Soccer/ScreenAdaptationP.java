/*
 * Lets the window's content extend into the display cutout along the short edges.
 */
package com.GalneTo.Soccer;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

// 安卓9及以上刘海屏适配：内容延伸到刘海区域
public class ScreenAdaptationP {

    public static void ScreenAdaption(Context context, Activity activity) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // layoutInDisplayCutoutMode exists only from API 28 on. Calling this on an older device
        // fails, so callers must choose the O or P class by SDK level.
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(lp);
    }
}
