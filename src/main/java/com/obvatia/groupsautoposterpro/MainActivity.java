/*
 * Hosts the Flutter UI and answers its calls on one method channel: the Dart side can take a
 * partial wake lock, start a posting job, stop one, or read the status of the running jobs.
 * Starting a job packs the call's arguments into extras on one reused intent and hands it to
 * MyService. MyService builds a FacebookPoster and files it in the static MyService.posterTasks
 * map. Stop and status calls read and change that same map directly, and when the map is left
 * empty the service is stopped and the wake lock let go.
 */
package com.obvatia.groupsautoposterpro;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

import com.obvatia.groupsautoposterpro.classes.MyService;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Iterator;
import java.util.Map;

import app.poster.FacebookPoster;

public class MainActivity extends FlutterActivity {

    public static FlutterEngine flutterEngine;
    /**
     * Built once in configureFlutterEngine and reused for every start and stop, so extras from an
     * earlier startPosting stay on it until a later call overwrites them.
     */
    private Intent serviceIntent;
    private PowerManager.WakeLock wakeLock;

    @Override
    public void onBackPressed() {
        // Sends the task to the background instead of finishing it, so the activity, its engine
        // and the channel stay alive while jobs run.
        moveTaskToBack(true);
        Log.w("facebookpro", "onBackPressed");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        wakeLock.release();
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        // Kept in a static field so code outside this activity can reach the engine.
        MainActivity.flutterEngine = flutterEngine;

        serviceIntent = new Intent(MainActivity.this, MyService.class);
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyApp::MyWakelockTag");
        // Not counted, so however often the front end asks for it, one release frees it.
        wakeLock.setReferenceCounted(false);

        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "com.obvatia/facebookautoposterprochannel")
                .setMethodCallHandler(new MethodChannel.MethodCallHandler() {
                    @Override
                    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
                        if (methodCall.method.equals("startWakeLock")) {
                            wakeLock.acquire();
                        } else if (methodCall.method.equals("startPosting")) {
                            String id = methodCall.argument("id");
                            // These three arrive as objects and are turned into strings, and
                            // MyService parses each of them as JSON.
                            String facebookUser = methodCall.argument("facebookUser").toString();
                            String selectedGroups = methodCall.argument("selectedGroups").toString();
                            String postToBePosted = methodCall.argument("postToBePosted").toString();
                            // Assigning to int unboxes the argument, so a missing min or max
                            // raises NullPointerException here.
                            int min = methodCall.argument("min");
                            int max = methodCall.argument("max");
                            Boolean postingTimeBool = methodCall.argument("postingTimeBool");
                            Boolean emoticonsBool = methodCall.argument("emoticonsBool");

                            serviceIntent.putExtra("id", id);
                            serviceIntent.putExtra("facebookUser", facebookUser);
                            serviceIntent.putExtra("selectedGroups", selectedGroups);
                            serviceIntent.putExtra("postToBePosted", postToBePosted);
                            serviceIntent.putExtra("min", min);
                            serviceIntent.putExtra("max", max);
                            serviceIntent.putExtra("postingTimeBool", postingTimeBool);
                            serviceIntent.putExtra("emoticonsBool", emoticonsBool);
                            startService(serviceIntent);
                        } else if (methodCall.method.equals("stopPosting")) {
                            String id = methodCall.argument("id");

                            // A known id is stopped and removed. An unknown id still stops the job
                            // when exactly one is running, so the sole job can be halted without
                            // its id. With two or more jobs and an unknown id, nothing changes and
                            // the service keeps running.
                            if (MyService.posterTasks.containsKey(id)) {
                                MyService.posterTasks.get(id).stop();
                                MyService.posterTasks.remove(id);
                            } else if (MyService.posterTasks.size() == 1) {
                                Iterator<Map.Entry<String, FacebookPoster>> iter = MyService.posterTasks.entrySet().iterator();
                                while (iter.hasNext()) {
                                    Map.Entry<String, FacebookPoster> entry = iter.next();
                                    FacebookPoster posterTask = entry.getValue();
                                    posterTask.stop();
                                }
                                MyService.posterTasks.clear();
                            }
                            if (MyService.posterTasks.size() == 0) {
                                stopService(serviceIntent);

                                // Releasing a lock that is not held throws, and that is swallowed
                                // here because startWakeLock may never have been called.
                                try {
                                    wakeLock.release();
                                } catch (Exception ignore) {
                                }
                            }
                        } else if (methodCall.method.equals("getPublishers")) {
                            String runningPublishers = "";
                            if (MyService.posterTasks.size() > 0) {
                                Iterator<Map.Entry<String, FacebookPoster>> iter = MyService.posterTasks.entrySet().iterator();
                                while (iter.hasNext()) {
                                    Map.Entry<String, FacebookPoster> entry = iter.next();
                                    FacebookPoster posterTask = entry.getValue();
                                    // Each job becomes its tag, token and progress joined by @@@@@
                                    // and closed by {{{{{}}}}}. Two jobs give two such records
                                    // back to back, and no jobs give the empty string.
                                    runningPublishers += posterTask.getTag() + "@@@@@" + posterTask.getAccessToken() + "@@@@@" + posterTask.getProgress() + "{{{{{}}}}}";
                                }
                            }
                            result.success(runningPublishers);
                        }
                    }
                });
    }


}
