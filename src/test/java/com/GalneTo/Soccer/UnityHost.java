/*
 * Stands in for the Unity side from a JUnit run. It launches one activity with Robolectric and
 * replays a text file of method calls against it. Each line is split into a name and words,
 * matched to a public method by find, converted to parameter types by convert, and invoked. Posted
 * main-thread work is drained after every call, and the activity is driven to destroyed at the
 * end.
 */
package com.GalneTo.Soccer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Does Unity's part and no more: launches the activity named by -Dactivity to resumed, then calls
 * each line "method arg arg ..." of the file named by -Dcalls on it by name, as AndroidJavaObject.Call
 * does, printing what it returned; the log goes to stdout.
 * mvn -B test -Dtest=UnityHost -Dcalls=example/MainActivity.calls
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {

    @Test
    public void run() throws Exception {
        // Every Log call is printed as it happens, interleaved with the "> " result lines.
        ShadowLog.stream = System.out;
        // asSubclass throws ClassCastException when the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(System.getProperty("activity", "com.GalneTo.Soccer.MainActivity"))
                .asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type).setup();
        Activity activity = controller.get();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            // Arguments are split on whitespace, so no argument can contain a space. A blank line
            // yields one empty word and is skipped.
            String[] words = line.trim().split("\\s+");
            if (words[0].isEmpty()) {
                continue;
            }
            List<String> args = new ArrayList<String>(Arrays.asList(words).subList(1, words.length));
            Method method = find(type, words[0], args.size());
            Object result = method.invoke(activity, convert(method.getParameterTypes(), args));
            // Void methods print "void". Anything else prints the result's toString, or "null".
            System.out.println("> " + line.trim() + " -> " + (method.getReturnType() == void.class ? "void" : result));
            // Idling runs what the call posted to the main looper and is due now, such as
            // LocalBroadcastManager deliveries, before the next line is read.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Driving to destroyed lets pause, stop and destroy code run once, as when the game exits.
        controller.pause().stop().destroy();
    }

    /**
     * Takes the first public method, inherited ones included, whose name matches and whose count
     * of non-KeyEvent parameters equals argCount. onKeyDown(int, KeyEvent) is therefore found with
     * one argument. Among overloads with the same count, the order getMethods returns decides
     * which one wins.
     */
    static Method find(Class<?> type, String name, int argCount) {
        for (Method method : type.getMethods()) {
            int count = 0;
            for (Class<?> parameter : method.getParameterTypes()) {
                if (parameter != KeyEvent.class) {
                    count++;
                }
            }
            if (method.getName().equals(name) && count == argCount) {
                return method;
            }
        }
        throw new IllegalArgumentException("no public method " + name + " with " + argCount + " arguments");
    }

    private static Object[] convert(Class<?>[] parameters, List<String> args) {
        Object[] values = new Object[parameters.length];
        int next = 0;
        for (int i = 0; i < parameters.length; i++) {
            if (parameters[i] == KeyEvent.class) {
                // A KeyEvent is built from the int just before it, used as the key code. For
                // example, "onKeyDown 4" becomes onKeyDown(4, KeyEvent(ACTION_DOWN, 4)), so a
                // KeyEvent parameter needs an int parameter directly ahead of it.
                values[i] = new KeyEvent(KeyEvent.ACTION_DOWN, (Integer) values[i - 1]);
                continue;
            }
            String arg = args.get(next++);
            if (parameters[i] == int.class) {
                // A word that is not a decimal integer throws NumberFormatException. parseBoolean
                // gives false for every word except "true", in any case.
                values[i] = Integer.parseInt(arg);
            } else if (parameters[i] == boolean.class) {
                values[i] = Boolean.parseBoolean(arg);
            } else {
                // Any other parameter gets the raw word, so only String parameters work here. A
                // literal "" stands for an empty string, which the splitting could not otherwise
                // produce.
                values[i] = arg.equals("\"\"") ? "" : arg;
            }
        }
        return values;
    }
}
