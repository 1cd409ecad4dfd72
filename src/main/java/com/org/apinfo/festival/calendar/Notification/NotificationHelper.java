/*
 * Posts a single notification, with the app name as title and the given message as text, visible
 * in full on the lock screen.
 */
package com.org.apinfo.festival.calendar.Notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.org.apinfo.festival.calendar.R;

/**
 * Posts the calendar notification that shows on the lock screen.
 */
public class NotificationHelper {
    private static final String CHANNEL_ID = "lock_screen";
    /**
     * Because the id is fixed, each new post replaces the previous notification instead of adding
     * another.
     */
    private static final int NOTIFICATION_ID = 1;

    public static void getLockScreenNotification(Context context, String message) {
        // Channels exist from Android 8.0 on. Creating a channel again with the same id does not
        // add a second one, so this can run on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            channel.setLockscreenVisibility(android.app.Notification.VISIBILITY_PUBLIC);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        // Public visibility is set on the notification as well as on the channel, because versions
        // before 8.0 have no channels.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_menu_today)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, builder.build());
    }
}
