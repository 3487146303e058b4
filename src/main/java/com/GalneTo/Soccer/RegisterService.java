/*
 * Runs as a started service that, while it exists, listens for the JPush custom-message broadcast.
 * It forwards each message to in-process receivers only while MainActivity or
 * MainActivity_QUICKSDK reports itself in the foreground. The message text and extras are copied
 * into a new MESSAGE_RECEIVED_ACTION intent and sent through LocalBroadcastManager, which delivers
 * on the main thread.
 */
package com.GalneTo.Soccer;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.GalneTo.Soccer.game.MainActivity_QUICKSDK;

/**
 * 接收极光自定义消息，游戏在前台时通过 LocalBroadcastManager 转给 MessageReceiver
 */
public class RegisterService extends Service {

    private static String LogTag = "RegisterService";

    private final BroadcastReceiver mPushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Either build being in the foreground is enough. When both flags are false, the
            // message is dropped rather than queued.
            if (!MainActivity.isForeground && !MainActivity_QUICKSDK.isForeground) {
                Log.i(LogTag, "game in background, message not forwarded");
                return;
            }
            Intent msgIntent = new Intent(MainActivity.MESSAGE_RECEIVED_ACTION);
            msgIntent.putExtra(MainActivity.KEY_MESSAGE, intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
            msgIntent.putExtra(MainActivity.KEY_EXTRAS, intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
            LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // This is an ordinary context registration, so system-wide broadcasts reach it. It is
        // undone in onDestroy, before super, so that no receiver leaks past the service.
        registerReceiver(mPushReceiver, new IntentFilter(JPushInterface.ACTION_MESSAGE_RECEIVED));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mPushReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null means the service cannot be bound; it works only while started.
        return null;
    }
}
