/*
 * Turns each start intent into one running FacebookPoster. The JSON extras are parsed into an
 * Account, the chosen Group list and a PostContent, and the poster is built with the timing and
 * flag extras. It is then stored in posterTasks under the job id and scheduled, and the service
 * goes to the foreground with a progress notification. Several jobs can run at once, one per id,
 * and MainActivity stops jobs and stops this service once the map is empty.
 */
package com.obvatia.groupsautoposterpro.classes;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.poster.Account;
import app.poster.NotificationHelper;
import app.poster.PostContent;
import app.poster.FacebookPoster;
import app.poster.Group;

public class MyService extends Service {
    /**
     * Shared across the app and changed from the activity's channel handler. Hashtable
     * synchronizes each call and refuses null keys or values, and a second start with the same id
     * replaces the existing entry.
     */
    public static Map<String, FacebookPoster> posterTasks = new Hashtable<String, FacebookPoster>();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the notification posted by startForeground when the service ends.
        stopForeground(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        try {
            final Context context = getApplicationContext();
            String facebookUser = intent.getStringExtra("facebookUser");
            String selectedGroups = intent.getStringExtra("selectedGroups");
            String postToBePosted = intent.getStringExtra("postToBePosted");

            Account account = new Account();
            List<Group> selectedGroupsList = new ArrayList<Group>();
            PostContent post = new PostContent();
            try {
                JSONObject facebookUserJson = new JSONObject(facebookUser);
                account.name = facebookUserJson.getString("name");
                account.id = facebookUserJson.getString("id");
                account.accessToken = facebookUserJson.getString("accessToken");
                account.photoUrl = facebookUserJson.getString("fotoUrl");

                // groupsList is itself a JSON string inside the user object, so it is read as a
                // string and parsed a second time.
                String groupsListJsonArrayStr = facebookUserJson.getString("groupsList");
                account.groups = new ArrayList<Group>();
                JSONArray groupsListJsonArray = new JSONArray(groupsListJsonArrayStr);
                for (int i = 0; i < groupsListJsonArray.length(); i++) {
                    JSONObject currentObject = groupsListJsonArray.getJSONObject(i);
                    Group newGroup = new Group();
                    newGroup.id = currentObject.getString("id");
                    newGroup.name = currentObject.getString("name");
                    account.groups.add(newGroup);
                }
                account.accessToken2 = facebookUserJson.getString("accessToken2");
                account.accessTokenExpireDate = facebookUserJson.getString("accessTokenExpireDate");
                account.userAgent = facebookUserJson.getString("userAgent");
                account.cookies = facebookUserJson.getString("cookies");
                account.cookiesExpireDate = facebookUserJson.getString("cookiesExpireDate");

                JSONArray selectedGroupsJsonArray = new JSONArray(selectedGroups);
                for (int i = 0; i < selectedGroupsJsonArray.length(); i++) {
                    JSONObject currentObject = selectedGroupsJsonArray.getJSONObject(i);
                    Group newGroup = new Group();
                    newGroup.id = currentObject.getString("id");
                    newGroup.name = currentObject.getString("name");
                    selectedGroupsList.add(newGroup);
                }
                JSONObject postJsonObject = new JSONObject(postToBePosted);
                post.link = postJsonObject.getString("link");
                post.message = postJsonObject.getString("message");
                post.type = postJsonObject.getString("type");
            } catch (Exception ex) {
                Log.w("facebookposterpro", "Service Parsing Error: " + ex.toString());
                throw ex;
            }

            String id = intent.getStringExtra("id");
            // These defaults apply only when the extra is absent, and MainActivity puts every one
            // of these extras on each start.
            int min = intent.getIntExtra("min", 360);
            int max = intent.getIntExtra("max", 420);
            Boolean postingTimeBool = intent.getBooleanExtra("postingTimeBool", true);
            Boolean emoticonsBool = intent.getBooleanExtra("emoticonsBool", true);

            FacebookPoster poster = new FacebookPoster(context, id, account, selectedGroupsList, post, min, max, postingTimeBool, emoticonsBool);
            // The poster is registered before it is scheduled, so a stopPosting call that arrives
            // at once can find it. A null id makes Hashtable throw, and that ends in the toast.
            MyService.posterTasks.put(id, poster);
            poster.scheduleNext(0);

            // Progress starts at 0 out of the number of selected groups, so five groups show 0/5.
            startForeground(NotificationHelper.notificationId, NotificationHelper.buildNotification(context, "-Account: " + account.name + "   -Progress: 0/" + String.valueOf(selectedGroupsList.size())));

            Log.w("facebookposterpro", "STARTED");
        } catch (Exception ex) {
            // Any failure, in parsing or later, ends here as a toast, and the service is left
            // running.
            Toast.makeText(getApplicationContext(), "ERROR: " + ex.getMessage(), Toast.LENGTH_LONG).show();
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }
}
