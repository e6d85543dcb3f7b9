package app.activity.listeners;

import android.content.DialogInterface;

import app.auth.AuthManager;
import app.main.core.activity.BaseActivity;

import com.veltavo.discoverygo.models.api.AffiliateErrors;
import com.veltavo.discoverygo.models.views.videoplayer.IVideoPlayerViewModel;

/**
 * The "More details" button of the unauthorized-network message: fetches the affiliate errors and
 * shows the message for the video (by asset id) or its network again, with those details.
 */
public class AffiliateRetryListener
        implements DialogInterface.OnClickListener, AuthManager.AffiliateErrorsCallback, Runnable {

    public final BaseActivity activity;
    public final IVideoPlayerViewModel videoToPlay;
    public final String contentNetworkCode;
    public final String errorMessage;
    public final String titleMessage;
    public String detailsMessage;

    public AffiliateRetryListener(BaseActivity activity, IVideoPlayerViewModel videoToPlay, String contentNetworkCode,
                                  String errorMessage, String titleMessage) {
        this.activity = activity;
        this.videoToPlay = videoToPlay;
        this.contentNetworkCode = contentNetworkCode;
        this.errorMessage = errorMessage;
        this.titleMessage = titleMessage;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AuthManager.getInstance().fetchAffiliateErrors(this);
    }

    @Override
    public void onAffiliateErrors(AffiliateErrors affiliateErrors) {
        detailsMessage = AuthManager.getInstance().getAffiliateErrorMessage(affiliateErrors, videoToPlay.getId(), contentNetworkCode);
        activity.runOnUiThread(this);
    }

    @Override
    public void run() {
        activity.showMessageDialog(errorMessage + "\n\n" + detailsMessage, titleMessage,
                activity.getString(android.R.string.ok), null, new DeeplinkDialogClickListener(activity), null);
    }
}
