package app.genres.shows;

import android.widget.Toast;

import com.veltavo.dfcgo.R;

/**
 * Finishes sign-out on the main thread: it refreshes the sign-in area, restores the content view,
 * and shows a short success toast.
 */
public class SignOutToastRunnable implements Runnable {

    public final SignOutAuthCallback callback;

    public SignOutToastRunnable(SignOutAuthCallback signOutAuthCallback) {
        callback = signOutAuthCallback;
    }

    @Override
    public void run() {
        // If the fragment is no longer added, its views and resources cannot be used, so the
        // update and toast are skipped.
        if (!callback.clickListener.fragment.isAdded()) {
            return;
        }
        // Re-evaluates the signed-in affiliate so the button and containers reflect the new state.
        callback.clickListener.fragment.updateSignInState();
        callback.clickListener.fragment.showContentView();
        Toast.makeText(callback.clickListener.activity, callback.clickListener.fragment.getString(R.string.sign_out_successful), Toast.LENGTH_SHORT).show();
    }
}
