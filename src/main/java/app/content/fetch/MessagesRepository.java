/*
 * Holds the app's message texts and turns error codes into user-facing messages with analytics
 * fields. The listener form of fetchMessages reads the messages link from the front door and runs
 * a MessagesTask on this presenter's worker. That task's success callback stores the parsed
 * Messages in mMessages as well as handing them to the worker. The ErrorCode form of fetchMessages
 * reads only from mMessages, so it yields text only after a fetch has succeeded. One shared
 * instance is created lazily by getInstance, although the constructor is also public.
 */
package app.content.fetch;

import android.content.Context;

import app.presenter.async.AsyncPresenter;
import app.presenter.async.WorkerListener;
import app.util.AppLog;
import app.util.CallbackUtil;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.Message;
import com.veltavo.discoverygo.models.api.Messages;
import com.veltavo.discoverygo.models.api.enums.RelEnum;
import com.veltavo.discoverygo.models.api.messages.MessageEntries;

import model.types.ErrorCode;

public class MessagesRepository extends AsyncPresenter {

    /**
     * Shared instance, created on the first getInstance call and read outside the lock on every
     * later call.
     */
    public static MessagesRepository sInstance;
    /**
     * Set by MessagesSuccessCallback when a fetch succeeds. It stays null until then, and each
     * later successful fetch replaces it.
     */
    public Messages mMessages;

    public String TAG = AppLog.tagFor(MessagesRepository.class);

    public MessagesRepository() {
        super(1);
    }

    public static MessagesRepository getInstance() {
        // The outer check skips locking once the instance exists. The inner check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (sInstance == null) {
            synchronized (MessagesRepository.class) {
                if (sInstance == null) {
                    sInstance = new MessagesRepository();
                }
            }
        }
        return sInstance;
    }

    /**
     * Runs asynchronously, with the result reaching workerListener through the worker. The one
     * exception is a missing link, which is reported at once.
     */
    public void fetchMessages(final Context context, final WorkerListener<Messages> workerListener) {
        final String messagesHref = FrontDoorManager.getInstance().getLinkHref(RelEnum.MESSAGES);

        // Without a messages link no task is started, so the listener receives only this error.
        if (messagesHref == null) {
            CallbackUtil.notifyError("Messages Href is null from Front Door", workerListener);
            return;
        }

        // The worker passed in comes from getAsyncWorker, the same call the callbacks use to set
        // data and count down.
        getAsyncWorker().executeParallel(new MessagesTask(this, getAsyncWorker(), workerListener,
                context, messagesHref));
    }

    /**
     * Builds the error message and analytics fields for the given error code.
     */
    public Message fetchMessages(final Context context, final ErrorCode code) {
        // Created before the lookup, so a Message is returned even when the lookup fails; any
        // fields not reached stay unset.
        Message message = new Message();

        try {
            // If no fetch has succeeded yet, mMessages is null and this throws, so the caller gets
            // the empty Message created above. A null code fails the same way when ordinal() is
            // called on it.
            MessageEntries messageEntries = mMessages.getEntries().getMessageEntries();
            // cases follow the declaration order of ErrorCode
            switch (code.ordinal()) {
                // Example: the first declared ErrorCode (ordinal 0) gets the network-connection
                // text and its analytics code, but no analytics label.
                case 0:
                    // Every case sets the message before resolving string resources, so a failing
                    // getString still leaves the message text in place.
                    message.setErrorMessage(messageEntries.getNetworkConnectionError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_network_connection_error));
                    break;
                // Cases 1 to 8, except 4, use the app_name string resource as the analytics label.
                case 1:
                    message.setErrorMessage(messageEntries.getMinimumVersionError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_minimum_version_error));
                    message.setErrorAnalyticLabel(context.getString(R.string.app_name));
                    break;
                case 2:
                    message.setErrorMessage(messageEntries.getWatchlistError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_watchlist_error));
                    message.setErrorAnalyticLabel(context.getString(R.string.app_name));
                    break;
                case 3:
                    message.setErrorMessage(messageEntries.getWelcomePagesError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_welcome_pages_error));
                    message.setErrorAnalyticLabel(context.getString(R.string.app_name));
                    break;
                // Here the label is the lowercase form of the literal, not a resource, unlike the
                // neighbouring cases.
                case 4:
                    message.setErrorMessage(messageEntries.getNetworksError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_networks_error));
                    message.setErrorAnalyticLabel("XYZ".toLowerCase());
                    break;
                case 5:
                    message.setErrorMessage(messageEntries.getHomeScreenError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_home_screen_error));
                    message.setErrorAnalyticLabel(context.getString(R.string.app_name));
                    break;
                case 6:
                    message.setErrorMessage(messageEntries.getFeaturedScreenError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_featured_screen_error));
                    message.setErrorAnalyticLabel(context.getString(R.string.app_name));
                    break;
                case 7:
                    message.setErrorMessage(messageEntries.getFeatureCollectionError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_feature_collection_error));
                    message.setErrorAnalyticLabel(context.getString(R.string.app_name));
                    break;
                case 8:
                    message.setErrorMessage(messageEntries.getRecentCollectionError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_recent_collection_error));
                    message.setErrorAnalyticLabel(context.getString(R.string.app_name));
                    break;
                // This case reuses the recent-collection text and sets no analytics code or label,
                // so those fields stay as a new Message leaves them.
                case 9:
                    message.setErrorMessage(messageEntries.getRecentCollectionError());
                    break;
                // From this case on, each branch sets the message and analytics code but no label,
                // apart from case 19.
                case 10:
                    message.setErrorMessage(messageEntries.getShowsError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_shows_error));
                    break;
                case 11:
                    message.setErrorMessage(messageEntries.getMoreShowsError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_more_shows_error));
                    break;
                case 12:
                    message.setErrorMessage(messageEntries.getSearchError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_search_error));
                    break;
                case 13:
                    message.setErrorMessage(messageEntries.getSettingsError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_settings_error));
                    break;
                case 14:
                    message.setErrorMessage(messageEntries.getSignInError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_sign_in_error));
                    break;
                case 15:
                    message.setErrorMessage(messageEntries.getVideoPlayerError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_video_player_error));
                    break;
                // Shares the featured-screen text and analytics code with case 6, but without the
                // label.
                case 16:
                    message.setErrorMessage(messageEntries.getFeaturedScreenError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_featured_screen_error));
                    break;
                case 17:
                    message.setErrorMessage(messageEntries.getGenresError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_genres_error_error));
                    break;
                case 18:
                    message.setErrorMessage(messageEntries.getCuratedListError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_curated_list_error));
                    break;
                // The label is the same lowercase literal as in case 4, with a live suffix
                // appended.
                case 19:
                    message.setErrorMessage(messageEntries.getLiveStreamError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_live_stream_error));
                    message.setErrorAnalyticLabel("XYZ".toLowerCase() + "-live");
                    break;
                case 20:
                    message.setErrorMessage(messageEntries.getUpNextError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_up_next_error));
                    break;
                case 22:
                    message.setErrorMessage(messageEntries.getUnauthorizedContentError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_unauthorized_content_error));
                    break;
                case 23:
                    message.setErrorMessage(messageEntries.getUnauthorizedNetworkError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_unauthorized_network_error));
                    break;
                // Cases 24 to 26 read entries through accessors without the get prefix used by the
                // other cases.
                case 24:
                    message.setErrorMessage(messageEntries.streamingOverCellDisabledError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_streaming_over_cell_disabled_error));
                    break;
                case 25:
                    message.setErrorMessage(messageEntries.streamingOverCellEnabled());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_streaming_over_cell_enabled_error));
                    break;
                case 26:
                    message.setErrorMessage(messageEntries.affiliateLoginError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_affiliate_login_error));
                    break;
                // Produces the same text and analytics code as case 22.
                case 27:
                    message.setErrorMessage(messageEntries.getUnauthorizedContentError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_unauthorized_content_error));
                    break;
                // Any ordinal without its own case, such as 21 or anything above 27, gets the
                // unknown-application text and analytics code.
                default:
                    message.setErrorMessage(messageEntries.getUnknownApplicationError());
                    message.setErrorAnalyticCode(context.getString(R.string.analytics_e_unknown_application_error));
                    break;
            }
        } catch (Exception e) {
            // missing messages leave the returned message partly or wholly empty
        }
        // Never null: callers always receive a Message object, even when every lookup failed.
        return message;
    }
}
