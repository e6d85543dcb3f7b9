/*
 * Builds the HTTP user agent once into static state and serves it through getUserAgent.
 * buildUserAgent has to run first; until it does, getUserAgent returns an empty string. It appends
 * " label/versionName (versionCode)" to the given app name, reading the label and both versions
 * from the application's own package info.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import analytics.events.DeviceInfo;
import analytics.events.ProductInfo;

import lib.text.StringTemplate;

import com.veltavo.discoverygo.DiscoveryApplication;

import java.util.Objects;

public class AppUserAgentProvider implements app.net.logging.UserAgentProvider
{
    public static final String WAS_ALREADY_LAUNCHED_PREFERENCE_KEY = "wasAlreadyLaunched";

    public static AppUserAgentProvider _instance = null;

    public static DeviceInfo _client;
    public static String _userAgent;
    public static ProductInfo _os;

    public static void buildUserAgent(String appName){
        StringTemplate userAgent = new StringTemplate(" {productName}/{productVersion}");
        Context appContext = DiscoveryApplication.mInstance.getApplicationContext();
        // A labelRes of 0 means the label is held as plain text in nonLocalizedLabel; otherwise
        // the string resource is looked up.
        userAgent = userAgent.put("productName",
                (appContext.getApplicationInfo().labelRes == 0) ?
                        appContext.getApplicationInfo().nonLocalizedLabel.toString() :
                        appContext.getString(appContext.getApplicationInfo().labelRes)
        );

        Context contextversionName = DiscoveryApplication.mInstance.getApplicationContext();
        String versionName = null;
        // If the package lookup fails, the version stays null and String.format prints "null",
        // giving "null (null)" when both lookups fail.
        try {
            PackageInfo packageInfo = contextversionName.getPackageManager().getPackageInfo(contextversionName.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Context contextversionCode = DiscoveryApplication.mInstance.getApplicationContext();
        String versionCode = null;
        try {
            PackageInfo packageInfo = contextversionCode.getPackageManager().getPackageInfo(contextversionCode.getPackageName(), 0);
            versionCode = String.valueOf(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        userAgent = userAgent.put("productVersion", String.format("%s (%s)", versionName, versionCode));

        // Example: appName "MyApp", label "Video", versionName "1.2" and versionCode 42 give
        // "MyApp Video/1.2 (42)". The leading space in the template is the separator.
        _userAgent = appName + userAgent.format();
    }

    @Override
    @SuppressLint("NewApi")
    public String getUserAgent()
    {

        // Null and empty both return an empty string, so callers never receive null.
        if ((_userAgent == null) || Objects.equals(_userAgent, "")) {
            return "";
        }

        return _userAgent;
    }
}
