/*
 * Stand-in for QuickSDK's Sdk (the SDK is not served): no channel SDK is behind it. init logs the
 * product code and key under tag "QuickSDK"; exit finishes the activity.
 */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

public class Sdk {
    private static final String TAG = "QuickSDK";
    private static final Sdk instance = new Sdk();

    public static Sdk getInstance() {
        return instance;
    }

    public void init(Activity activity, String productCode, String productKey) {
        Log.i(TAG, "init productCode=" + productCode + " productKey=" + productKey);
    }

    public void exit(Activity activity) {
        Log.i(TAG, "exit");
        // Finishes at once; QuickSDK would first hand exit to the channel.
        activity.finish();
    }
}
