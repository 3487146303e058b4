/*
 * Stand-in for Bytedance AppLog (the SDK is not served): no report leaves the device. It keeps the
 * config and the user unique id, which GameReportHelper logs with each event under tag "AppLog".
 */
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public class AppLog {
    static final String TAG = "AppLog";

    static InitConfig config;
    static String userUniqueId;

    public static void setEnableLog(boolean enable) {
        Log.i(TAG, "SDK log " + (enable ? "on" : "off"));
    }

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
        Log.i(TAG, "init appId=" + config.appId + " channel=" + config.channel
                + " uriConfig=" + config.uriConfig + " enablePlay=" + config.enablePlay);
    }

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
        Log.i(TAG, "user unique id=" + userUniqueId);
    }

    static void report(String event) {
        // Events are only logged with the stored id and channel; the real AppLog queues and
        // uploads them.
        Log.i(TAG, event + " user=" + userUniqueId + " channel=" + (config == null ? null : config.channel));
    }
}
