/*
 * Reads back, in logging order, the message texts Robolectric's ShadowLog captured for one tag.
 * Tests use it to see what the stub SDKs and Unity calls logged.
 */
package com.GalneTo.Soccer;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

/** The messages logged under one tag: what Unity, JPush, AppLog or QuickSDK were sent. */
public class Logs {
    public static List<String> of(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
