/*
 * Stand-in for the Braze (Appboy) Android SDK's com.appboy API, which no registry serves any more
 * (Braze renamed it). Called members only.
 */
package com.appboy;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;

import com.appboy.configuration.AppboyConfigurationProvider;
import com.appboy.models.push.BrazeNotificationPayload;

/** Builds the notification shown for a Braze push. */
public interface IAppboyNotificationFactory {

    Notification createNotification(AppboyConfigurationProvider appboyConfigurationProvider, Context context, Bundle notificationExtras, Bundle appboyExtras);

    Notification createNotification(BrazeNotificationPayload payload);
}
