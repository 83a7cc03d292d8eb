/*
 * Receives Firebase Cloud Messaging callbacks and only writes each incoming message and each newly
 * issued token to the debug log; nothing is stored or shown.
 */
package com.teltelin.merrychristmas.fcm;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Log.d("FCM RECEIVED", ""+message);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d("fcm token ", ""+token);
    }
}
