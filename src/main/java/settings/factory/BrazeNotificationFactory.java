/*
 * Push notification factory that gates notifications on the user's setting. When AppPrefs says
 * push is enabled, it delegates to the library's default AppboyNotificationFactory; otherwise it
 * returns null instead of a notification. The payload-based overload always returns null.
 */
package settings.factory;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;

import app.auth.AppPrefs;

import com.appboy.IAppboyNotificationFactory;
import com.appboy.configuration.AppboyConfigurationProvider;
import com.appboy.models.push.BrazeNotificationPayload;
import com.appboy.push.AppboyNotificationFactory;

public class BrazeNotificationFactory implements IAppboyNotificationFactory {
    @Override
    public Notification createNotification(AppboyConfigurationProvider appboyConfigurationProvider, Context context, Bundle bundle, Bundle bundle1) {
        return AppPrefs.isPushNotificationsEnabled(context)
                ? AppboyNotificationFactory.getInstance().createNotification(appboyConfigurationProvider, context, bundle, bundle1)
                : null;
    }

    @Override
    public Notification createNotification(BrazeNotificationPayload brazeNotificationPayload) {
        return null;
    }
}
