package com.obvatia.groupsautoposterpro;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

import com.obvatia.groupsautoposterpro.classes.MyService;

import io.flutter.embedding.android.d_2;
import io.flutter.embedding.engine.a_2;

import java.util.Iterator;
import java.util.Map;

import m1.h_2;
import m1.i_2;

import app.poster.FacebookPoster;

public class MainActivity extends d_2 {

    public static a_2 flutterEngine;
    private Intent serviceIntent;
    private PowerManager.WakeLock wakeLock;

    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
        Log.w("facebookpro", "onBackPressed");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        wakeLock.release();
    }

    @Override
    public void z(a_2 flutterEngine) {
        super.z(flutterEngine);
        MainActivity.flutterEngine = flutterEngine;

        serviceIntent = new Intent(MainActivity.this, MyService.class);
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyApp::MyWakelockTag");
        // Not counted, so however often the front end asks for it, one release frees it.
        wakeLock.setReferenceCounted(false);

        new i_2(flutterEngine.h().i(), "com.obvatia/facebookautoposterprochannel")
                .e(new i_2.c_2() {
                    @Override
                    public void e(h_2 methodCall, i_2.d_2 result) {
                        if (methodCall.a.equals("startWakeLock")) {
                            wakeLock.acquire();
                        } else if (methodCall.a.equals("startPosting")) {
                            String id = (String) methodCall.a("id");
                            String facebookUser = methodCall.a("facebookUser").toString();
                            String selectedGroups = methodCall.a("selectedGroups").toString();
                            String postToBePosted = methodCall.a("postToBePosted").toString();
                            int min = (Integer) methodCall.a("min");
                            int max = (Integer) methodCall.a("max");
                            Boolean postingTimeBool = (Boolean) methodCall.a("postingTimeBool");
                            Boolean emoticonsBool = (Boolean) methodCall.a("emoticonsBool");

                            serviceIntent.putExtra("id", id);
                            serviceIntent.putExtra("facebookUser", facebookUser);
                            serviceIntent.putExtra("selectedGroups", selectedGroups);
                            serviceIntent.putExtra("postToBePosted", postToBePosted);
                            serviceIntent.putExtra("min", min);
                            serviceIntent.putExtra("max", max);
                            serviceIntent.putExtra("postingTimeBool", postingTimeBool);
                            serviceIntent.putExtra("emoticonsBool", emoticonsBool);
                            startService(serviceIntent);
                        } else if (methodCall.a.equals("stopPosting")) {
                            String id = (String) methodCall.a("id");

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

                                try {
                                    wakeLock.release();
                                } catch (Exception ignore) {
                                }
                            }
                        } else if (methodCall.a.equals("getPublishers")) {
                            String runningPublishers = "";
                            if (MyService.posterTasks.size() > 0) {
                                Iterator<Map.Entry<String, FacebookPoster>> iter = MyService.posterTasks.entrySet().iterator();
                                while (iter.hasNext()) {
                                    Map.Entry<String, FacebookPoster> entry = iter.next();
                                    FacebookPoster posterTask = entry.getValue();
                                    runningPublishers += posterTask.getTag() + "@@@@@" + posterTask.getAccessToken() + "@@@@@" + posterTask.getProgress() + "{{{{{}}}}}";
                                }
                            }
                            result.b(runningPublishers);
                        }
                    }
                });
    }


}
