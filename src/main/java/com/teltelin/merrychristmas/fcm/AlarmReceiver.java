/*
 * Turns a broadcast into a notification whose text comes from the mesaj extra and whose tap opens
 * ChristmasActivity. The unique extra, 0 when absent, serves as both the PendingIntent request
 * code and the notification id, so broadcasts with the same value replace one notification while
 * distinct values stack.
 */
package com.teltelin.merrychristmas.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.teltelin.merrychristmas.R;
import com.teltelin.merrychristmas.activities.ChristmasActivity;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager mNotificationManager;
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context);
        Intent targetIntent = new Intent(context, ChristmasActivity.class);
        mBuilder.setContentTitle("Merry Christmas");
        mBuilder.setContentText(intent.getStringExtra("mesaj"));
        mBuilder.setSmallIcon(R.drawable.ic_notif);
        PendingIntent contentIntent = PendingIntent.getActivity(context, intent.getIntExtra("unique", 0), targetIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(contentIntent);
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notif=mBuilder.build();
        // Assigning rather than OR-ing leaves auto-cancel as the only flag, so a tap dismisses the
        // notification.
        notif.flags = Notification.FLAG_AUTO_CANCEL;
        mNotificationManager.notify(intent.getIntExtra("unique", 0), notif);

    }
}
