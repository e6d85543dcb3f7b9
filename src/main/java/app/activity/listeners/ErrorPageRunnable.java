/*
 * Switches an activity from its content to a full error page and wires up the page's buttons. It
 * loads the error text for messageType from MessagesRepository and fills the {0} placeholder where
 * the type needs it. It then configures mErrorPageView with one of three button sets. Each button
 * listener keeps a reference to this runnable so it can later reach the activity and errorDetails,
 * and the More info path relies on errorDetails being set.
 */
package app.activity.listeners;

import app.main.core.activity.BaseActivity;
import android.view.View;

import app.content.fetch.AffiliateManager;
import app.content.fetch.MessagesRepository;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.base.ContentModel;
import model.types.ErrorCode;

import java.util.Map;

public class ErrorPageRunnable
        implements Runnable {

    public final BaseActivity activity;
    public final ErrorCode messageType;
    public final String detailedMessage;
    /**
     * Raw map; the More info path reads String values from it under keys taken from string
     * resources.
     */
    public final Map errorDetails;

    public ErrorPageRunnable(BaseActivity activity, ErrorCode messageType, String detailedMessage, Map errorDetails) {
        this.activity = activity;
        this.messageType = messageType;
        this.detailedMessage = detailedMessage;
        this.errorDetails = errorDetails;
    }

    @Override
    public void run() {
        // Only the content and the progress bar are hidden, so the error page is drawn over
        // whatever background is left.
        activity.mContainer.setVisibility(View.INVISIBLE); // hide content
        activity.mProgressBar.setVisibility(View.INVISIBLE); // hide progress bar, leave background visibility as is

        String message = MessagesRepository.getInstance().fetchMessages(activity, messageType).getErrorMessage();

        // Branches match on the enum's declaration position, so adding or reordering ErrorCode
        // constants ahead of these changes which branch a code takes.
        switch (messageType.ordinal()) {
            case 1: // install prompt
                // String.replace swaps every literal {0}, not just the first; a message without
                // the placeholder is left unchanged.
                message = message.replace("{0}", activity.getString(R.string.app_name));

                // The page is hidden before it is reconfigured and shown again, so a page that is
                // already visible is rebuilt with the new type and buttons.
                activity.mErrorPageView
                        .hide()
                        .setErrorType(messageType)
                        .setMessage(message)
                        .setDetailedMessage(detailedMessage)
                        .setButton1(activity.getString(R.string.error_button_install), new InstallButtonClickListener(ErrorPageRunnable.this))
                        .show();
                break;

            case 27: // affiliate login error
                final ContentModel currentAffiliate = AffiliateManager.getInstance().getSignedInAffiliate(activity);
                // With no signed-in affiliate the placeholder becomes empty, so "Sign in with {0}
                // failed" reads "Sign in with  failed".
                final String currentAffiliateName = (currentAffiliate == null) ? "" : currentAffiliate.getName();

                message = message.replace("{0}", currentAffiliateName);

                activity.mErrorPageView
                        .hide()
                        .setErrorType(messageType)
                        .setMessage(message)
                        .setDetailedMessage(detailedMessage)
                        .setButton1(activity.getString(R.string.error_more_info), new MoreInfoClickListener(ErrorPageRunnable.this))
                        .setButton2("Go Back", new GoBackClickListener(ErrorPageRunnable.this))
                        .show();
                break;
            // Every other error code gets a single Retry button.
            default:
                activity.mErrorPageView
                        .hide()
                        .setErrorType(messageType)
                        .setMessage(message)
                        .setDetailedMessage(detailedMessage)
                        .setButton1(activity.getString(R.string.error_button_retry), new RetryClickListener(ErrorPageRunnable.this))
                        .show();
                break;
        }
    }
}
