/*
 * An abstract Unity activity base for QuickSDK channel builds. Subclasses supply the product code
 * and key, which are handed to QuickSDK once the Unity activity is created. The channel type and
 * name are read on demand from the QuickSDK configuration.
 */
package com.GalneTo.Soccer.unity;

import android.os.Bundle;

import com.quicksdk.Sdk;
import com.quicksdk.utility.AppConfig;
import com.unity3d.player.UnityPlayerActivity;

/**
 * QuickSDK 渠道包的 Unity 入口：启动时用产品参数初始化 QuickSDK，渠道信息读自 QuickSDK 配置
 */
public abstract class QuickUnityPlayerproxyActivity extends UnityPlayerActivity {

    public abstract String getProductCode();

    public abstract String getProductKey();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, so the Unity player exists before QuickSDK
        // initialisation. It uses the subclass's getProductCode and getProductKey.
        Sdk.getInstance().init(this, getProductCode(), getProductKey());
    }

    public int getChannelType() {
        // A configured value that is not a decimal integer makes this throw NumberFormatException.
        return Integer.parseInt(AppConfig.getInstance().getConfigValue("channel_type"));
    }

    public String getChannelName() {
        return AppConfig.getInstance().getConfigValue("channel_name");
    }
}
