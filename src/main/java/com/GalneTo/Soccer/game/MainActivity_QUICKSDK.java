/*
 * Runs the Unity game activity and connects JPush push messaging, AppLog analytics and the
 * QuickSDK exit flow to the activity lifecycle. onCreate starts JPush, adapts the layout to
 * notched screens on Android O and later, starts RegisterService, and initialises AppLog with the
 * channel name taken from the parent activity. The public methods report device data, game events,
 * the user id and push alias/tags. Alias and tag requests are posted to mHandler, which makes the
 * JPush call; mAliasCallback reposts a timed-out request after a minute. onResume and onPause flip
 * the static isForeground flag.
 */
package com.GalneTo.Soccer.game;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.GalneTo.Soccer.ExampleUtil;
import com.GalneTo.Soccer.LocalBroadcastManager;
import com.GalneTo.Soccer.RegisterService;
import com.GalneTo.Soccer.ScreenAdaptationO;
import com.GalneTo.Soccer.ScreenAdaptationP;
import com.GalneTo.Soccer.Util;
import com.GalneTo.Soccer.unity.QuickUnityPlayerproxyActivity;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.quicksdk.Sdk;
import com.quicksdk.utility.AppConfig;
import com.unity3d.player.UnityPlayer;

import java.util.HashSet;
import java.util.Set;

public class MainActivity_QUICKSDK extends QuickUnityPlayerproxyActivity {

    private static String LogTag = "MainActivity_QuickSDK ==>>>>>>>";

    /***
     * 极光TAG部分
     */
    //for receive customer msg from jpush server
    private MessageReceiver mMessageReceiver;
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    /**
     * Static, so it reflects whichever instance was last resumed or paused; it is true between
     * onResume and onPause.
     */
    public static boolean isForeground = false;

    public Activity activity;

    /**
     * TAGS ALIAS部分
     */
    private static final int MSG_SET_ALIAS = 1001;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity. The
     * first alias request and each timeout retry both pass through here, so
     * JPushInterface.setAliasAndTags is called from this one place.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // msg.obj must be an AliasAndTagInfo; any other object sent with MSG_SET_ALIAS
                    // fails with a ClassCastException at this cast.
                    AliasAndTagInfo aliasAndTagInfo = (AliasAndTagInfo) msg.obj;
                    Log.e(LogTag, "Set alias in handler."+aliasAndTagInfo.alias+aliasAndTagInfo.tags.toString());
                    JPushInterface.setAliasAndTags(getApplicationContext(), aliasAndTagInfo.alias, aliasAndTagInfo.tags, mAliasCallback);
                    break;
                default:
                    Log.i(LogTag, "Unhandled msg - " + msg.what);
            }
        }
    };

    /**
     * Code 0 is success and is only logged. Code 6002 is a timeout: the same alias and tags are
     * wrapped again and reposted to mHandler. Every other code is only logged, so retries go on
     * for as long as JPush keeps returning 6002.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs ;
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
                    // 1000 * 60 ms is 60,000 ms, which is the 60 seconds named in the log text.
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, aliasAndTagInfo), 1000 * 60);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(LogTag, logs);
            }
        }
    };

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        /**
         * 极光
         */
        JPushInterface.setDebugMode(true);
        JPushInterface.init(MainActivity_QUICKSDK.this);



        /***
         * 刘海屏适配
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ScreenAdaptationP.ScreenAdaption(this,this);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ScreenAdaptationO.ScreenAdaption(this,this);
        }

        Log.e(LogTag, "======================>>>>>>>MainActivity_QuickSDK");

        startService(new Intent(this,RegisterService.class));

        String channelName = getChannelName();
        Log.e(LogTag, "======================>>>>>>>channelName = " + channelName);
        // The same channel name later tags the register and purchase events sent through
        // GameReportHelper.
        InitConfig config = new InitConfig("YOUR_APPLOG_APP_ID", channelName);
        //设置上报的方式
        config.setUriConfig(0);
        //打开游戏相关事件的管理
        config.setEnablePlay(true);
        //关闭日志
        AppLog.setEnableLog(false);
        AppLog.init(MainActivity_QUICKSDK.this, config);
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    protected void onPause() {
        // The flag is cleared before super.onPause, and JPush push is stopped on every pause.
        isForeground = false;
        super.onPause();
        JPushInterface.stopPush(this);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    protected void onResume() {
        // resumePush on every resume, paired with stopPush in onPause, so push runs only while the
        // activity is in front.
        isForeground = true;
        super.onResume();
        JPushInterface.resumePush(this);
    }

    @Override
    protected void onDestroy() {
        // Removes the receiver installed by registerMessageReceiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    @Override
    public String getProductCode() {
        // Product code and key are read from the QuickSDK AppConfig entries "product_code" and
        // "product_key".
        return AppConfig.getInstance().getConfigValue("product_code");
    }

    @Override
    public String getProductKey() {
        return AppConfig.getInstance().getConfigValue("product_key");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uses the activity field set in onCreate, after the superclass has handled the back
        // press.
        Sdk.getInstance().exit(activity);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back sends OnExit with an empty argument to the Unity object GameManager. The method
            // returns false for every key, reporting each one as not handled.
            case KeyEvent.KEYCODE_BACK:
                Log.e(LogTag, "SDK  onKeyDown========");
                UnityPlayer.UnitySendMessage("GameManager", "OnExit", "");
                break;
        }
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    public void OnOpenGame() {
        String model = android.os.Build.MODEL;
        String manufacturer = android.os.Build.MANUFACTURER;
        String deviceId = "";
        Log.e("获取手机型号--->", model);
        // deviceId stays empty, so model "M1" with manufacturer "X" is sent as "M1|X|".
        final String msg = model + "|" + manufacturer + "|" + deviceId;
        UnityPlayer.UnitySendMessage("GameManager", "SendPhoneModel", msg);
    }

    /**
     * 检测CPU是否为64位
     */
    public boolean isCPUInfo64() {
        boolean is64;
        // Only the exact string "64" from Util.getArchType counts as 64-bit; any other result,
        // including null, gives false.
        if ("64".equals(Util.getArchType(this))) {
            is64 = true;
            Log.e(LogTag, "手机芯片为64位");
        } else {
            is64 = false;
            Log.e(LogTag, "手机芯片为32位");
        }
        return is64;
    }

    /**
     * 注册
     */
    public void onEventRegisterBytedance(boolean isSuccess) {
        String channelName = getChannelName();
        GameReportHelper.onEventRegister(channelName, isSuccess);
    }

    /**
     * 购买(充值)
     */
    public void onEventPurchaseBytedance(String rolename, String orderid, int money, boolean isSuccess, int value) {
        String channelName = getChannelName();
        // The content type "gift" and the currency "¥" are fixed. money and value are passed
        // through unchanged with the channel name.
        GameReportHelper.onEventPurchase("gift", rolename, orderid, money, channelName, "¥", isSuccess, value);
    }

    /**
     * 创建角色
     */
    public void onEventCreateGameRoleBytedance(String role) {
        GameReportHelper.onEventCreateGameRole(role);
    }

    /**
     * 更新角色等级
     */
    public void onEventUpdateLevelBytedance(int level) {
        GameReportHelper.onEventUpdateLevel(level);
    }

    /**
     * 设置字节跳动用户id
     */
    public void setUserUniqueIDBytedance(String id) {
        // id must not be null, because isEmpty is called on it. An empty id clears the AppLog user
        // id by passing null.
        if (id.isEmpty()) {
            AppLog.setUserUniqueID(null);
        } else {
            //将渠道类型和用户id再进行拼接，生成新的用户id。
            int channelType = getChannelType();
            // The int is concatenated as text, not added: channel type 3 and id "1001" become
            // "31001".
            AppLog.setUserUniqueID(channelType + id);
        }
    }

    /***
     *  设置极光别名
     */

    public void onSetAlias(String userID, String tags){
        // Nothing is sent unless userID is non-empty and passes isValidTagAndAlias. A null tags
        // string still throws at the split below.
        if (TextUtils.isEmpty(userID)) {
            Log.e(LogTag, "userID is empty");
            return;
        }
        if (!ExampleUtil.isValidTagAndAlias(userID)) {
            Log.e(LogTag, "userID is not ValidTagAndAlias" + userID);
            return;
        }
        AliasAndTagInfo aliasAndTagInfo = new AliasAndTagInfo();
        aliasAndTagInfo.alias = userID;
        // Tags are split on ';', so "vip;cn" gives {"vip", "cn"}, and the HashSet drops repeats.
        // split drops trailing empty parts, so "vip;" gives only "vip". An empty tags string gives
        // one empty tag.
        String[] tagArray = tags.split(";");
        for (int i =0;i<tagArray.length;i++)
        {
            aliasAndTagInfo.tags.add(tagArray[i]);
        }
        // Posted with no delay; the handler makes the JPush call.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, aliasAndTagInfo));
    }

    //for receive customer msg from jpush server
    public void registerMessageReceiver() {
        // Any receiver from an earlier call is removed before the new one is made, so repeated
        // calls leave one receiver registered.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    /**
     * Acts only on MESSAGE_RECEIVED_ACTION. It builds a "message : ..." text and appends the
     * extras line only when extras is non-empty; any exception is caught and ignored.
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

    /**
     * Carries one alias and its tag set through a Message. tags starts as an empty set, so
     * onSetAlias and the retry path can fill or replace it directly.
     */
    private class AliasAndTagInfo {
        public String alias;
        public Set<String> tags = new HashSet<String>() ;
    }
}
