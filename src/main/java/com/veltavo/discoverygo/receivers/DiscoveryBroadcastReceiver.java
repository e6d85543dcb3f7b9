/*
 * Reacts to a broadcast that marks the end of the auth session time-to-live. It pushes an
 * analytics event, asks the auth manager to validate entitlement with this receiver wrapped as the
 * listener, and clears the stored session TTL. If an activity is visible, it then opens the home
 * screen with the affiliate-logout extra set.
 */
package com.veltavo.discoverygo.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.auth.AppPrefs;
import app.auth.AuthManager;
import app.analytics.tracking.AnalyticsTracker;
import app.intents.ActivityIntents;
import app.receiver.ReceiverListener;
import app.util.AppLog;
import app.core.mobile.util.ForegroundTracker;

import com.veltavo.dfcgo.R;

public class DiscoveryBroadcastReceiver extends BroadcastReceiver
{
	public String TAG = AppLog.tagFor( DiscoveryBroadcastReceiver.class );
	public static final String AUTH_SESSION_TTL = "auth_session_ttl";
	public static final String AFFILIATE_LOGOUT = "affiliate_logout";

	@Override
	public void onReceive( Context context, Intent intent )
	{
		// The extra must carry its own key name as its value. Any other value, or a missing extra,
		// skips all work.
		if( AUTH_SESSION_TTL.equals( intent.getStringExtra( AUTH_SESSION_TTL ) ) )
		{
			AnalyticsTracker.pushTrackedEvent( AnalyticsTracker.EventBuilder.createEvent( context, context.getString( R.string.analytics_t_mso_410 ) ) );
			AuthManager.getInstance().validateEntitlement( context, new ReceiverListener( this ) );
			AppPrefs.setAuthSessionTtl( context, "" );
			// only bring up the home screen while an activity is in the foreground
			if( ForegroundTracker.foregroundActivityCount > 0 )
			{
				Intent homeIntent = ActivityIntents.getHomeIntent( context );
				homeIntent.putExtra( AFFILIATE_LOGOUT, true );
				// NEW_TASK is needed because the activity is started from a receiver context, not
				// an activity. SINGLE_TOP reuses the home activity if it is already on top.
				homeIntent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
				homeIntent.addFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP );
				context.startActivity( homeIntent );
			}
		}
	}
}
