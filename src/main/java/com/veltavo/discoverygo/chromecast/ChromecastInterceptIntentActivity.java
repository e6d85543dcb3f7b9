package com.veltavo.discoverygo.chromecast;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.veltavo.discoverygo.activities.SplashActivity;

/**
 * The cast manager's target activity (opened from the cast controls outside the app): opens the
 * app through its start.
 */
public class ChromecastInterceptIntentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
