/*
 * Checks behaviour found only in the QuickSDK build. Before each test, expected values are loaded
 * from quicksdk.properties on the test classpath, and a fresh MainActivity_QUICKSDK is set up to
 * resumed. Assertions compare the QuickSDK, AppLog and Unity log lines against those values, so
 * the test follows the config instead of hard-coding it.
 */
package com.GalneTo.Soccer.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.view.KeyEvent;

import com.GalneTo.Soccer.Logs;

import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The jobs of the QuickSDK build. */
@RunWith(RobolectricTestRunner.class)
public class MainActivity_QUICKSDKTest {

    private MainActivity_QUICKSDK activity;
    private final Properties config = new Properties();

    @Before
    public void launch() throws Exception {
        // product_code, product_key and channel_name in this file are the values the activity is
        // expected to pass on.
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("quicksdk.properties")) {
            config.load(in);
        }
        activity = Robolectric.buildActivity(MainActivity_QUICKSDK.class).setup().get();
    }

    @Test
    public void launchInitsQuickSdkAndAppLogFromTheConfig() {
        assertTrue(Logs.of("QuickSDK").contains("init productCode=" + config.getProperty("product_code")
                + " productKey=" + config.getProperty("product_key")));
        // Index 1 expects exactly one AppLog line to be logged before the init line.
        assertTrue(Logs.of("AppLog").get(1).startsWith("init appId=YOUR_APPLOG_APP_ID channel=" + config.getProperty("channel_name")));
    }

    @Test
    public void productCodeAndKeyComeFromTheConfig() {
        assertEquals(config.getProperty("product_code"), activity.getProductCode());
        assertEquals(config.getProperty("product_key"), activity.getProductKey());
    }

    @Test
    public void onOpenGameSendsModelAndMaker() {
        activity.OnOpenGame();
        // Unlike the plain build, the CPU field here is empty, so the message ends with "|)".
        assertEquals("GameManager.SendPhoneModel(" + Build.MODEL + "|" + Build.MANUFACTURER + "|)", Logs.of("Unity").get(0));
    }

    @Test
    public void backSendsOnExitThenExitsThroughQuickSdk() {
        // Back is consumed only as far as telling Unity. onKeyDown returns false, and the Unity
        // log must hold GameManager.OnExit and nothing else.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(Arrays.asList("GameManager.OnExit()"), Logs.of("Unity"));
        // The real exit goes through onBackPressed, which must call QuickSDK's exit and finish the
        // activity.
        activity.onBackPressed();
        assertTrue(Logs.of("QuickSDK").contains("exit"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appLogEventsCarryTheirValuesUserAndChannel() {
        String channel = " channel=" + config.getProperty("channel_name");
        activity.setUserUniqueIDBytedance("abc");
        // The stored id is the channel type followed by the given id. For example, channel type 3
        // and "abc" would give "3abc". AppLog.report appends it, along with the channel, to every
        // event line.
        String user = " user=" + activity.getChannelType() + "abc" + channel;
        activity.onEventRegisterBytedance(true);
        activity.onEventPurchaseBytedance("Striker", "order_1", 6, true, 600);
        activity.onEventCreateGameRoleBytedance("Striker");
        activity.onEventUpdateLevelBytedance(5);
        // An empty id must clear the user, and the stub then logs "null".
        activity.setUserUniqueIDBytedance("");
        // Only the last six AppLog lines are compared, so the init lines logged at launch do not
        // matter.
        List<String> logs = Logs.of("AppLog");
        assertEquals(Arrays.asList(
                "user unique id=" + activity.getChannelType() + "abc",
                "register method=" + config.getProperty("channel_name") + " isSuccess=true" + user,
                "purchase type=gift name=Striker id=order_1 num=6 paymentChannel=" + config.getProperty("channel_name")
                        + " currency=¥ isSuccess=true amount=600" + user,
                "create_gamerole roleId=Striker" + user,
                "update_level level=5" + user,
                "user unique id=null"), logs.subList(logs.size() - 6, logs.size()));
    }
}
