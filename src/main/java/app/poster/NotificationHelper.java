package app.poster;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;

import com.obvatia.groupsautoposterpro.MainActivity;
import com.obvatia.groupsautoposterpro.R;

public class NotificationHelper {
    /**
     * The ID is fixed, so each call replaces the same notification instead of stacking new ones.
     */
    public static int notificationId = 1333;

    public static Notification buildNotification(Context context, String progress) {
        PowerManager powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        // The timeout overload releases the lock on its own after 10 seconds, so nothing here
        // releases it.
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyApp::MyWakelockTag");
        wakeLock.acquire(10000);


        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls and
        // refreshes its extras.
        PendingIntent intent = PendingIntent.getActivity(context, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // setOnlyAlertOnce keeps progress updates to an already shown notification from
                // sounding or vibrating again.
                builder = new Notification.Builder(context)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setContentIntent(intent)
                        .setSmallIcon(R.mipmap.launcher_icon)
                        .setOnlyAlertOnce(true)
                        .setOngoing(true);
            }
        }

        builder.setContentTitle("Posting started");
        builder.setContentText(progress);

        // Android 8.0 and later need a channel. Creating one that already exists with the same ID
        // is a no-op, so repeating this on every update is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channel ID
            String NOTIFICATION_CHANNEL_ID = "facebookgroupspro_channel_id";
            CharSequence name = "Facebook Groups Auto Poster Pro";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance);

            builder.setChannelId(NOTIFICATION_CHANNEL_ID); // Channel ID

            notificationManager.createNotificationChannel(mChannel);
        }

        Notification notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = builder.build();
        }
        return notification;
    }

    public static void showNotification(Context context, String progress) {
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Every progress update goes through here and rebuilds the whole notification.
        notificationManager.notify(notificationId, buildNotification(context, progress));
    }
}
