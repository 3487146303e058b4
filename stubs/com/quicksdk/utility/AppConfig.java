/*
 * Stand-in for QuickSDK's AppConfig (the SDK is not served): reads the QuickSDK config that the app
 * ships, quicksdk.properties on the class path.
 */
package com.quicksdk.utility;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AppConfig {
    private static AppConfig instance;

    private final Properties values = new Properties();

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    private AppConfig() {
        try (InputStream in = AppConfig.class.getClassLoader().getResourceAsStream("quicksdk.properties")) {
            if (in != null) {
                values.load(in);
            }
        } catch (IOException e) {
            throw new IllegalStateException("quicksdk.properties is unreadable", e);
        }
    }

    public String getConfigValue(String key) {
        return values.getProperty(key);
    }
}
