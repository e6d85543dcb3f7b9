/*
 * Runs as a once-per-second tick on the player fragment's progress handler, reading and updating
 * counters that live on the fragment. Every 30th tick it sends a timer analytics event, built one
 * way for live streams and another for on-demand videos. On each tick outside ads it also checks
 * whether the playback position has moved, and shows the loader after repeated stalls. The tick
 * reschedules itself only while the fragment's handler is non-null, so clearing that handler stops
 * the loop.
 */
package app.player.local;

import android.content.Context;

import app.analytics.tracking.AnalyticsTracker;
import app.content.fetch.AffiliateManager;
import app.util.AppLog;
import app.util.TimeUtils;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.api.VideoStream;
import com.veltavo.discoverygo.models.api.interfaces.IVideoContentModel;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class AnalyticsTimer implements Runnable {
	/**
	 * The fragment whose counters, content and handler each tick reads and writes; the timer keeps
	 * no state of its own.
	 */
	public final PlayerFragment fragment;

	public AnalyticsTimer(PlayerFragment localPlayerFragment) {
		fragment = localPlayerFragment;
	}

	@Override
	public void run() {
		// Sampled once at the start so the stall check and the last-check time stored at the end
		// use the same value.
		long currentProgressChangedTime = fragment.getPosition();
		// heart beat every 30 ticks
		if (fragment.mHeartBeatCounter / 30L >= 1L && fragment.mHeartBeatCounter % 30L == 0L) {
			if (fragment.mVideoContent.isLiveVideo()) {
				Context activity = fragment.getActivity();
				IVideoContentModel videoContent = fragment.mVideoContent;
				String eventName = activity.getString(R.string.analytics_t_timer_live_stream);
				HashMap attributes = AnalyticsTracker.EventParams.addDefaults(activity, new HashMap<String, Object>());
				attributes.put(activity.getString(R.string.analytics_dlv_video_access_type),
						videoContent.isAuthenticated() ? activity.getString(R.string.analytics_t_authenticated_visit)
						: activity.getString(R.string.analytics_t_non_authenticated_visit));
				attributes.put(activity.getString(R.string.analytics_dlv_video_access_content),
						videoContent.isAuthenticated() ? activity.getString(R.string.analytics_t_authenticated_content)
						: activity.getString(R.string.analytics_t_non_authenticated_content));
				attributes.put(activity.getString(R.string.analytics_dlv_video_title),
						videoContent.getPrimaryNetworkCode().toLowerCase() + "-live");
				AnalyticsTracker.trackEvent(activity, eventName, attributes);
			}
			else {
				Context activity = fragment.getActivity();
				// Non-live content is assumed to be a Video here; any other model type fails this
				// cast.
				Video video = (Video) fragment.mVideoContent;
				VideoStream videoStream = fragment.mVideoStream;
				long heartBeatCount = fragment.mHeartBeatCounter;
				String eventName = activity.getString(R.string.analytics_t_timer_vod);
				HashMap attributes = AnalyticsTracker.EventParams.addDefaults(activity, new HashMap<String, Object>());
				// Empty string when no affiliate is signed in.
				attributes.put(activity.getString(R.string.analytics_dlv_mso_name),
						AffiliateManager.getInstance().getSignedInAffiliate(activity) == null ? "" : AffiliateManager.getInstance().getSignedInAffiliate(activity).getName());
				attributes.put(activity.getString(R.string.analytics_dlv_remote_type),
						activity.getResources().getStringArray(R.array.analytics_dlv_remote_type_values)[0]);
				attributes.put(activity.getString(R.string.analytics_dlv_video_title), video.getName().toLowerCase());
				attributes.put(activity.getString(R.string.analytics_dlv_video_type), video.getTypeEnum());
				attributes.put(activity.getString(R.string.analytics_dlv_video_access_type),
						video.isAuthenticated() ? activity.getString(R.string.analytics_t_authenticated_visit)
						: activity.getString(R.string.analytics_t_non_authenticated_visit));
				attributes.put(activity.getString(R.string.analytics_dlv_video_show_name), video.getShow().getName());
				attributes.put(activity.getString(R.string.analytics_dlv_episode_number), video.getEpisodeNumber());
				attributes.put(activity.getString(R.string.analytics_dlv_network),
						video.getPrimaryNetworkCode() == null ? "" : video.getPrimaryNetworkCode().toLowerCase());
				attributes.put(activity.getString(R.string.analytics_dlv_season), video.getSeasonNumber());
				attributes.put(activity.getString(R.string.analytics_dlv_video_id), video.getAdVideoId());
				attributes.put(activity.getString(R.string.analytics_dlv_video_category),
						AnalyticsTracker.joinValues(video.getCategories(), "|"));
				// Both dates are formatted as yyyy-MM-dd; when formatting yields null, the literal
				// text "null" is sent instead of a missing value.
				String airDate = TimeUtils.formatDate(video.getPrimaryNetwork().getAirDate(), "yyyy-MM-dd");
				String publicationDate = TimeUtils.formatDate(video.getLicense().getStartDate(), "yyyy-MM-dd");
				attributes.put(activity.getString(R.string.analytics_dlv_publication_date), publicationDate == null ? "null" : publicationDate);
				// The segment is derived from the stream together with the current tick count.
				attributes.put(activity.getString(R.string.analytics_dlv_segment), AnalyticsTracker.getSegment(videoStream, heartBeatCount));
				attributes.put(activity.getString(R.string.analytics_dlv_air_date), airDate == null ? "null" : airDate);
				attributes.put(activity.getString(R.string.analytics_dlv_video_access_content),
						video.isAuthenticated() ? activity.getString(R.string.analytics_t_authenticated_content)
						: activity.getString(R.string.analytics_t_non_authenticated_content));
				// Uses the same key as the earlier raw enum put, so the readable label replaces
				// that enum in the map.
				attributes.put(activity.getString(R.string.analytics_dlv_video_type),
						AnalyticsTracker.getVideoTypeLabel(activity, video.getTypeEnum()));
				attributes.put(activity.getString(R.string.analytics_dlv_video_keywords),
						video.getTags() != null ? Stream.of(video.getTags()).collect(Collectors.joining("|")) : null);
				AnalyticsTracker.trackEvent(activity, eventName, attributes);
			}
		}

		// Stall tracking is skipped while an ad plays or the activity is gone, so ad time is never
		// counted as a stall.
		if (!fragment.isAdPlaying() && !fragment.isActivityDestroyed()) {
			// count the ticks in which the position did not move
			if (fragment.mProgressChangedLastCheckTime == currentProgressChangedTime) {
				fragment.mProgressChangedCounter++;
			}
			else {
				fragment.mProgressChangedCounter = 0;
			}

			// Two unchanged ticks in a row trigger the loader: with the last check at 5000 ms, a
			// read of 5000 makes the count 1, and a second 5000 makes it 2 and shows the loader,
			// after which the count restarts from 0.
			if (fragment.mProgressChangedCounter == 2) {
				PlayerFragment.getLogTag(fragment);
				AppLog.resume();
				fragment.showLoaderView();
				fragment.mProgressChangedCounter = 0;
			}
		}

		// Updated even during ads, so after an ad the next comparison starts from a fresh position
		// and not a pre-ad one.
		fragment.mProgressChangedLastCheckTime = currentProgressChangedTime;

		if (fragment.mProgressChangedHandler != null) {
			// The counter advances only when the tick is rescheduled, which keeps the tick count
			// in step with delivered ticks.
			fragment.mHeartBeatCounter++;
			fragment.mProgressChangedHandler.postDelayed(this, TimeUnit.SECONDS.toMillis(1));
		}
	}
}
