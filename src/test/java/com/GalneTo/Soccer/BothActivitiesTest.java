/*
 * Runs the shared behaviour checks once for each activity class, through Robolectric's
 * parameterized runner. Each test launches the activity to resumed and then calls the Unity-facing
 * methods by name through UnityHost.find, as the game would. Effects are observed through the stub
 * SDKs' logs (via Logs), shadowed services, the looper and the connectivity state. The static
 * foreground flags of both activities are reset before every test, since static state survives
 * between launches.
 */
package com.GalneTo.Soccer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.GalneTo.Soccer.game.MainActivity_QUICKSDK;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The jobs both builds share, run through each activity. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class BothActivitiesTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> activities() {
        // Each row is one constructor argument, which is the activity class under test.
        return Arrays.asList(new Object[][]{{MainActivity.class}, {MainActivity_QUICKSDK.class}});
    }

    private final Class<? extends Activity> type;

    public BothActivitiesTest(Class<? extends Activity> type) {
        this.type = type;
    }

    private ActivityController<? extends Activity> controller;

    /** An activity that an earlier test left open must not count as the game in the foreground. */
    @Before
    public void clearForeground() {
        MainActivity.isForeground = false;
        MainActivity_QUICKSDK.isForeground = false;
    }

    private Activity launch() {
        // setup drives the activity through create, start, postCreate and resume. The controller
        // is kept so that tests can pause it later.
        controller = Robolectric.buildActivity(type).setup();
        return controller.get();
    }

    private Object call(Activity activity, String method, Object... args) throws Exception {
        // Arguments go to invoke unconverted, so each must already have the parameter's exact
        // boxed type. KeyEvent parameters are not counted when the method is matched.
        return UnityHost.find(type, method, args.length).invoke(activity, args);
    }

    private boolean isForeground() throws Exception {
        // isForeground is static, hence the null receiver.
        return type.getField("isForeground").getBoolean(null);
    }

    @Test
    public void launchInitsJPushAdaptsTheNotchAndStartsServices() {
        Activity activity = launch();
        assertTrue(Logs.of("JPush").contains("debug mode true"));
        Application app = RuntimeEnvironment.getApplication();
        List<String> started = new ArrayList<String>();
        Intent intent;
        // Drains every service the launch started, in order. containsAll then tolerates extra
        // services and any ordering.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            started.add(intent.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.containsAll(Arrays.asList(PushService.class.getName(), RegisterService.class.getName())));
        // SHORT_EDGES here shows that the API 28 adaptation path ran at the SDK level Robolectric
        // simulates.
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
    }

    @Test
    public void isCPUInfo64FollowsTheChip() throws Exception {
        Activity activity = launch();
        // Build.SUPPORTED_64_BIT_ABIS is overwritten for the rest of the test: an empty array must
        // read as 32-bit, and one 64-bit ABI as 64-bit.
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_64_BIT_ABIS", new String[0]);
        assertEquals(false, call(activity, "isCPUInfo64"));
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_64_BIT_ABIS", new String[]{"arm64-v8a"});
        assertEquals(true, call(activity, "isCPUInfo64"));
    }

    private List<String> aliasCalls() {
        List<String> calls = new ArrayList<String>();
        for (String message : Logs.of("JPush")) {
            // The JPush stub logs this prefix only for calls that reached its network check. Calls
            // it ignored while push was stopped log a different message and are left out.
            if (message.startsWith("setAliasAndTags")) {
                calls.add(message);
            }
        }
        return calls;
    }

    @Test
    public void onSetAliasSendsValidAliasesAndRetriesOnTimeout() throws Exception {
        Activity activity = launch();
        // An empty alias and one containing a space must both be rejected before JPush is called.
        // The space is outside the allowed character set.
        call(activity, "onSetAlias", "", "a");
        call(activity, "onSetAlias", "bad id", "a");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(aliasCalls().isEmpty());

        // Tags arrive as one ';'-separated string, and the duplicate "a" must be dropped, giving
        // [a, b]. The network is up, so the stub answers 0.
        call(activity, "onSetAlias", "u1", "a;b;a");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("setAliasAndTags alias=u1 tags=[a, b] code=0"), aliasCalls());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, the stub answers 6002. The activity must then schedule a retry
        // rather than give up.
        shadowOf(cm).setActiveNetworkInfo(null);
        call(activity, "onSetAlias", "u2", "c");
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1 is the u2 attempt; index 0 is the earlier u1 call.
        assertEquals("setAliasAndTags alias=u2 tags=[c] code=6002", aliasCalls().get(1));
        // The network is restored before the retry, so the retry gets 0 and leaves no further
        // retry pending.
        shadowOf(cm).setActiveNetworkInfo(network);
        // After 59 seconds nothing has been resent. One more second, 60 in total, brings the
        // retry, which pins its delay to that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals(2, aliasCalls().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("setAliasAndTags alias=u2 tags=[c] code=0", aliasCalls().get(2));
    }

    @Test
    public void pushRunsInTheForegroundAndStopsInTheBackground() throws Exception {
        launch();
        // Resuming must set the flag and resume push. Pausing must clear it and stop push, and
        // each must be the latest JPush log line.
        assertTrue(isForeground());
        assertEquals("push resumed", Logs.of("JPush").get(Logs.of("JPush").size() - 1));
        controller.pause();
        assertFalse(isForeground());
        assertEquals("push stopped", Logs.of("JPush").get(Logs.of("JPush").size() - 1));
    }

    @Test
    public void customMessagesReachLocalReceiversOnlyInTheForeground() throws Exception {
        Activity activity = launch();
        // The activity's own receiver is registered first. The test then adds its own receiver on
        // the same action to see what LocalBroadcastManager forwards.
        call(activity, "registerMessageReceiver");
        final List<Intent> received = new ArrayList<Intent>();
        IntentFilter filter = new IntentFilter(MainActivity.MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, filter);
        // Creating the service runs onCreate, which registers its JPush receiver.
        // activity.sendBroadcast can then reach it as an ordinary broadcast.
        Robolectric.buildService(RegisterService.class).create();
        Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "goal").putExtra(JPushInterface.EXTRA_EXTRA, "{}");

        activity.sendBroadcast(push);
        // Idling runs the main-thread delivery that LocalBroadcastManager posted. Without it,
        // received would still be empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        assertEquals("goal", received.get(0).getStringExtra(MainActivity.KEY_MESSAGE));
        assertEquals("{}", received.get(0).getStringExtra(MainActivity.KEY_EXTRAS));

        // After the pause, neither foreground flag is set, so RegisterService drops the message
        // and the count stays at 1.
        controller.pause();
        activity.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
    }
}
