/*
 * Stand-in for the Braze (Appboy) Android SDK's com.appboy API, which no registry serves any more
 * (Braze renamed it). Called members only.
 */
package com.appboy.push;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.appboy.configuration.AppboyConfigurationProvider;

/** Braze's default notification: the push's title ("t") and text ("a") on Braze's default channel. */
public class AppboyNotificationFactory {

    public static final String DEFAULT_CHANNEL_ID = "com_appboy_default_notification_channel";

    private static AppboyNotificationFactory sInstance;

    public static synchronized AppboyNotificationFactory getInstance() {
        if (sInstance == null) {
            sInstance = new AppboyNotificationFactory();
        }
        return sInstance;
    }

    /**
     * The configuration and appboyExtras are ignored here, though Braze's own factory reads them.
     */
    public Notification createNotification(AppboyConfigurationProvider appboyConfigurationProvider, Context context, Bundle notificationExtras, Bundle appboyExtras) {
        if (context == null || notificationExtras == null) {
            return null;
        }
        return new NotificationCompat.Builder(context, DEFAULT_CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(notificationExtras.getString("t"))
                .setContentText(notificationExtras.getString("a"))
                .setAutoCancel(true)
                .build();
    }
}
