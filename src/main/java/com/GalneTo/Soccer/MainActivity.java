/*
 * Hosts the Unity player and connects it to Android and the JPush SDK. On creation it starts push,
 * applies screen adaptation and starts RegisterService, and push is paused and resumed with the
 * activity lifecycle. Public methods report the device model, CPU width, network type and install
 * permission, or start an APK install; two of them answer through UnityPlayer.UnitySendMessage
 * instead of a return value. Alias and tag registration runs in a loop: onSetAlias posts a
 * MSG_SET_ALIAS message, the handler calls JPushInterface.setAliasAndTags with mAliasCallback, and
 * that callback posts the same data again a minute later on result code 6002.
 */
package com.GalneTo.Soccer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashSet;
import java.util.Set;

public  class MainActivity extends UnityPlayerActivity {
    /**
     * Message what-code used in three places: onSetAlias, the retry inside mAliasCallback and the
     * switch in mHandler.
     */
    private static final int MSG_SET_ALIAS = 1001;

    private static String LogTag = "MainActivity==>>>>>>>";
    public static boolean isForeground = false;
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    private EditText msgText;

    private MessageReceiver mMessageReceiver;
    /**
     * The action string that MessageReceiver checks before it reads any extras.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        JPushInterface.setDebugMode(true);//设置是否启用调试模式。线上环境请关闭调试模式。
        JPushInterface.init(this);
        // Android P and above use ScreenAdaptationP, O uses ScreenAdaptationO, and earlier
        // versions get no adaptation call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ScreenAdaptationP.ScreenAdaption(this, this);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ScreenAdaptationO.ScreenAdaption(this, this);
        }
        Log.e(LogTag, "======================>>>>>>>MainActivity");

        Intent intent = new Intent(this, RegisterService.class);
        startService(intent);

    }

    // 安卓8安装新apk
    public void installProcess(String apkFullPath) {//传入完整路径
        // On Android O and above without permission to request installs, Unity's GameRoot.ShowTips
        // is sent an empty string and no install starts. Below O the install always proceeds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
            if (!haveInstallPermission) {
                //如果 权限是 false ，权限会失败
                UnityPlayer.UnitySendMessage("GameRoot", "ShowTips", "");
                return;
            }
        }

        installApk(apkFullPath);
    }

    // 发送手机相关信息
    public void OnOpenGame() {
        String phoneModel = Build.MODEL; //手机型号
        String phoneType = Build.MANUFACTURER; //手机厂商

        // The message below reads cpuInfo[0] and cpuInfo[1], so Util.getCpuInfo must return at
        // least two entries.
        String[] cpuInfo = Util.getCpuInfo();
        Log.e("获取手机型号--->", phoneModel);
        // Unity receives one pipe-joined string in the order model|manufacturer|cpu0|cpu1, for
        // example "M1|Acme|a|b".
        UnityPlayer.UnitySendMessage("GameManager", "SendPhoneModel", phoneModel + "|" + phoneType + "|" + cpuInfo[0] + "|" + cpuInfo[1]);
    }

    public boolean isCPUInfo64() {
        boolean cpu64 = false;
        // The result is true only when Util.getArchType returns exactly "64". Any other value,
        // including null, counts as 32-bit.
        if ("64".equals(Util.getArchType(this)))
        {
            cpu64 = true;
            Log.e(LogTag, "手机芯片为64位");
        }
        else {
            Log.e(LogTag, "手机芯片为32位");
        }
        return cpu64;
    }

//    当没有安装未知来源应用权限时，跳转到设置界面让用户去设置
    public void startInstallPermissionSettingActivity() {
       
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //注意这个是8.0新API，
            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
            startActivityForResult(intent, 10086);
        }
    }

    //    *检查是否有安装权限，安卓8以上
    public boolean hasInstallPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Below Android O this check does not exist, so the method reports permission as
            // granted.
            return getPackageManager().canRequestPackageInstalls();
        } else {
            return true;
        }
    }

    public void installApk(String filepath) {
        Log.e(LogTag, "installApk ："+filepath);
        Util.installApk(this, filepath);
    }

        @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    //   获取网络状态
    public int getNetWorkInfo() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService
                (Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // Returns -1 when there is no active network, 0 for mobile and 1 for Wi-Fi. Any other
        // active type, such as ethernet, keeps -1 but is still logged.
        int networkType = -1;
        if (activeNetInfo != null) {
            int activeType = activeNetInfo.getType();
            if (activeType == ConnectivityManager.TYPE_MOBILE) {
                networkType = 0;
            } else if (activeType == ConnectivityManager.TYPE_WIFI) {
                networkType = 1;
            }
            Log.e(LogTag, "网络环境为 ："+networkType);
        }
        return networkType;
    }

    @Override
    protected void onPause() {
        // The flag is cleared before super.onPause and set before super.onResume, so it changes
        // before the base lifecycle work runs.
        isForeground = false;
        super.onPause();
        Log.e(LogTag, "onPause");

//        退入后台则停止推送
        JPushInterface.stopPush(this);
    }

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
        Log.e(LogTag, "onResume");

//        进入前台时恢复推送
        JPushInterface.resumePush(this);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * Result codes are handled this way: 0 only logs success, 6002 schedules a retry, and every
     * other code is logged as an error with no retry.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(LogTag, logs);

                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(LogTag, logs);

                    AliasAndTagInfo aliasAndTagInfo = new AliasAndTagInfo();
                    aliasAndTagInfo.alias = alias;
                    aliasAndTagInfo.tags = tags;
                    // The retry delay is 1000 * 60 = 60000 ms. The alias and tags from the
                    // callback go back through mHandler, so repeated 6002 results keep retrying
                    // once a minute.
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, aliasAndTagInfo), 1000 * 60);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(LogTag, logs);

            }
        }
    };

    /**
     * The handler is created while the activity is being constructed, so it binds to the
     * constructing thread's looper, and both first attempts and retries run there.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_SET_ALIAS:
                    AliasAndTagInfo aliasAndTagInfo = (AliasAndTagInfo) msg.obj;
                    Log.e(LogTag, "Set alias in handler." + aliasAndTagInfo.alias + aliasAndTagInfo.tags.toString() );
                    // The application context is passed instead of the activity.
                    JPushInterface.setAliasAndTags(getApplicationContext(),
                            aliasAndTagInfo.alias,
                            aliasAndTagInfo.tags,
                            mAliasCallback);
                    break;
                default:
                    Log.i(LogTag, "Unhandled msg - " + msg.what);
            }
        }
    };

    public void onSetAlias(String userID, String tags) {
        // Empty userIDs and those rejected by ExampleUtil.isValidTagAndAlias are logged and
        // dropped before any message is posted.
        if (TextUtils.isEmpty(userID)) {
            Log.e(LogTag, "userID is empty");
            return;
        }
        if (!ExampleUtil.isValidTagAndAlias(userID)) {
            Log.e(LogTag, "userID is not ValidTagAndAlias" + userID);
            return;
        }
        // 调用 Handler 来异步设置别名
        AliasAndTagInfo aliasAndTagInfo = new AliasAndTagInfo();
        aliasAndTagInfo.alias = userID;
        // String.split drops trailing empty strings, so "a;b;" gives {a, b}, and because tags is a
        // HashSet, "a;b;a" also gives {a, b}. An empty tags string yields a set holding one empty
        // string.
        String[] tagArray=tags.split(";");
        for (int i=0; i<tagArray.length;i++)
        {
            aliasAndTagInfo.tags.add(tagArray[i]);
        }
        // The message is posted with no delay, so the SDK call runs later on the handler's thread.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, aliasAndTagInfo));
    }

    /**
     * Carries an alias and its tags as Message.obj between onSetAlias, mHandler and
     * mAliasCallback. tags starts as an empty set, so callers add to it directly.
     */
    private class AliasAndTagInfo {
        public String alias;
        public Set<String> tags = new HashSet<String>();
    }
    /**
     * Reacts only to MESSAGE_RECEIVED_ACTION. It builds a "message : …" line and adds an "extras :
     * …" line only when ExampleUtil.isEmpty reports extras as non-empty. Any exception raised
     * while doing this is caught and ignored.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String message = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append(KEY_MESSAGE + " : " + message + "\n");
                    if (!ExampleUtil.isEmpty(extras)) {
                        showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    public void registerMessageReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        // A local broadcast registration only delivers intents sent inside this process. Each call
        // unregisters the stored receiver and replaces it with a new one.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }
    /**
     * Does nothing while msgText is null. Otherwise it replaces the text and makes the view
     * visible.
     */
    private void setCustomMsg(String msg){
        if (null != msgText) {
            msgText.setText(msg);
            msgText.setVisibility(android.view.View.VISIBLE);
        }
    }
}
