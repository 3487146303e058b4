/*
 * Stand-in for the JPush client's JPushInterface (the client SDK is not served): no push server
 * is reached. init starts the app's JCommonService; each call is logged under tag "JPush". While
 * push is stopped, alias calls are ignored.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.Set;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final String TAG = "JPush";
    private static final String SERVICE_ACTION = "cn.jiguang.user.service.action";

    private static boolean pushStopped;

    public static void setDebugMode(boolean debug) {
        Log.i(TAG, "debug mode " + debug);
    }

    public static void init(Context context) {
        Intent action = new Intent(SERVICE_ACTION).setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveService(action, 0);
        if (info == null) {
            Log.e(TAG, "init: no JCommonService with action " + SERVICE_ACTION + " in the manifest");
            return;
        }
        context.startService(new Intent().setClassName(info.serviceInfo.packageName, info.serviceInfo.name));
        Log.i(TAG, "init: started " + info.serviceInfo.name);
    }

    public static void stopPush(Context context) {
        pushStopped = true;
        Log.i(TAG, "push stopped");
    }

    public static void resumePush(Context context) {
        pushStopped = false;
        Log.i(TAG, "push resumed");
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        if (pushStopped) {
            Log.w(TAG, "push stopped, ignored alias " + alias);
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        int code = 6002;
        if (network != null && network.isConnected()) {
            code = 0;
        }
        Log.i(TAG, "setAliasAndTags alias=" + alias + " tags=" + tags + " code=" + code);
        // Here the callback runs synchronously inside the call, with a code chosen only from the
        // device's network state. The real JPush client answers asynchronously after contacting
        // its server.
        callback.gotResult(code, alias, tags);
    }
}
