/*
 * Stand-in for Bytedance AppLog's GameReportHelper (the SDK is not served): each game event is
 * logged under tag "AppLog" with its values, the user unique id and the channel given to init.
 */
package com.bytedance.applog;

public class GameReportHelper {
    public static void onEventRegister(String method, boolean isSuccess) {
        // Each event becomes one text line, unlike the SDK, which records a named event with
        // separate parameters.
        AppLog.report("register method=" + method + " isSuccess=" + isSuccess);
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean isSuccess, int amount) {
        AppLog.report("purchase type=" + type + " name=" + name + " id=" + id + " num=" + num
                + " paymentChannel=" + channel + " currency=" + currency + " isSuccess=" + isSuccess
                + " amount=" + amount);
    }

    public static void onEventCreateGameRole(String roleId) {
        AppLog.report("create_gamerole roleId=" + roleId);
    }

    public static void onEventUpdateLevel(int level) {
        AppLog.report("update_level level=" + level);
    }
}
