package app.genres.shows;

import app.content.fetch.AffiliateManager;

/**
 * Receives the entitlement-check result started by SignOutClickListener and moves the follow-up UI
 * work onto the main thread.
 */
public class SignOutAuthCallback implements AffiliateManager.LogoutCallback {

    public final SignOutClickListener clickListener;

    public SignOutAuthCallback(SignOutClickListener signOutClickListener) {
        clickListener = signOutClickListener;
    }

    @Override
    public void onResult(boolean result) {
        // Posts the runnable through the click listener's stored activity for either value of
        // result. runOnUiThread runs it at once if already on the main thread.
        clickListener.activity.runOnUiThread(new SignOutToastRunnable(this));
    }
}
