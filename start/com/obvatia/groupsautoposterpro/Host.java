/*
 * Drives MainActivity under Robolectric one calls-file line at a time: run turns a line into a
 * front-end method call, a clock advance or a back press, then calls settle. settle pumps the main
 * looper, starts and destroys services from the intents the app queued, idles worker loopers and
 * notes notification text changes, repeating until nothing is due. All output goes through print
 * into printed and standard output.
 */
package com.obvatia.groupsautoposterpro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

/**
 * Plays Android's and the front end's part around MainActivity under Robolectric: shows the
 * activity, sends the front end's method calls over its channel, moves the clock, presses back,
 * runs the services that the app starts and stops, and prints each reply, each call that the
 * Java side sends to the front end, and each notification text as it changes.
 */
public class Host {
    /**
     * fromDart reaches only a Java handler registered under exactly this name; otherwise the stub
     * messenger drops the call unanswered.
     */
    public static final String CHANNEL = "com.obvatia/facebookautoposterprochannel";
    public final ActivityController<MainActivity> activity;
    /** Everything printed, in order. */
    public final List<String> printed = new ArrayList<>();
    /** The services that run, by class name. */
    final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Counts start commands across all services: the first gets 1, and each later one gets the
     * next number.
     */
    private int startId;
    private CharSequence notification;

    public Host() {
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        // Added after setup, since messenger() reads the static MainActivity.flutterEngine; it
        // never answers, so a result passed from Java gets no reply.
        messenger().listen(CHANNEL, (call, result) -> print("front end <- " + call.method + ": " + call.arguments));
    }

    private static BinaryMessenger messenger() {
        return MainActivity.flutterEngine.getDartExecutor().getBinaryMessenger();
    }

    /** One line of a calls file: `METHOD {json arguments}`, `wait SECONDS` or `back`. */
    public void run(String line) throws Exception {
        // At most two pieces keep spaces inside the JSON: `send {"a": 1}` gives send and {"a": 1};
        // a blank line gives one empty word.
        String[] words = line.trim().split("\\s+", 2);
        if (words[0].isEmpty()) {
            return;
        }
        if (words[0].equals("wait")) {
            // In steps, so that what happens on the way is seen as it happens.
            for (long left = (long) (Double.parseDouble(words[1]) * 1000); left > 0; left -= 100) {
                // wait 0.25 gives 250 ms, idled as 100, 100 and 50 ms; zero or less only settles.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, left)));
                settle();
            }
        } else if (words[0].equals("back")) {
            activity.get().onBackPressed();
        } else {
            // Numbers, booleans and strings go as they are; nested JSON as its text, as the front end encodes it.
            Map<String, Object> arguments = new HashMap<>();
            JSONObject json = new JSONObject(words.length > 1 ? words[1] : "{}");
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = json.get(key);
                // {"n":3,"on":true,"ids":["a"],"x":null} gives 3, true, the string ["a"] and the
                // string null.
                arguments.put(key, value instanceof Number || value instanceof Boolean ? value : value.toString());
            }
            // Prints only once the handler calls success, possibly during a later settle.
            messenger().fromDart(CHANNEL, new MethodCall(words[0], arguments), reply -> print("reply <- " + words[0] + ": " + reply));
        }
        settle();
    }

    /** Runs what is due on the main looper, and the services that the app started or stopped. */
    private void settle() throws Exception {
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        Intent intent;
        // Repeats because services and workers can post more work to the main looper.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            while ((intent = application.getNextStartedService()) != null) {
                String name = intent.getComponent().getClassName();
                // Built and created on its first start only; later starts reuse it until it is
                // stopped.
                if (!services.containsKey(name)) {
                    Class<? extends Service> type = Class.forName(name).asSubclass(Service.class);
                    services.put(name, Robolectric.buildService(type, intent).create());
                }
                services.get(name).withIntent(intent).startCommand(0, ++startId);
            }
            while ((intent = application.getNextStoppedService()) != null) {
                // Stopping a service that is not running does nothing; a later start builds a
                // fresh one.
                ServiceController<?> service = services.remove(intent.getComponent().getClassName());
                if (service != null) {
                    service.destroy();
                }
            }
            // The posters' worker threads, which hand their calls to the front end to the main looper.
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
                    try {
                        shadowOf(looper).idle();
                    } catch (IllegalStateException quitting) {
                        // Its run has ended and the worker takes no more work.
                    }
                }
            }
            NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // One remembered text covers all notifications; text equal to the last printed, or
            // missing, is not printed.
            for (Notification shown : shadowOf(manager).getAllNotifications()) {
                CharSequence text = shown.extras.getCharSequence(Notification.EXTRA_TEXT);
                if (text != null && !text.equals(notification)) {
                    notification = text;
                    print("notification: " + text);
                }
            }
        } while (!shadowOf(Looper.getMainLooper()).isIdle());
    }

    private void print(String text) {
        printed.add(text);
        System.out.println(text);
    }
}
