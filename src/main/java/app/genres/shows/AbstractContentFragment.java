/*
 * Base fragment for content screens that wraps a subclass view in a shared layout with a progress
 * bar, keeps the entitlement access token in step with AuthManager, and hands error display to the
 * host activity. The final onCreateView inflates the common layout and adds the view from
 * onCreateDelegateView into its container, which showLoaderView and showContentView then toggle
 * against the progress bar. The token is captured in onCreate and onPause, and onResume compares
 * it with AuthManager's current token; on any difference or null it calls onAuthenticationChanged,
 * which refreshes the token and clears the data-loaded flag so subclasses reload. Error methods
 * reach the activity only when it implements ErrorViewHost.
 */
package app.genres.shows;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.activity.listeners.ErrorViewHost;
import app.api.request.AccessToken;
import app.auth.AuthManager;
import app.listeners.browse.ViewMarker;
import app.util.AppLog;
import app.util.DeviceUtils;
import model.types.DeviceType;
import model.types.ErrorCode;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.interfaces.IVideoContentModel;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Tracks entitlement state
 */
public abstract class AbstractContentFragment extends Fragment implements ViewMarker {

    /**
     * Built from the runtime class, so each subclass gets its own tag unless it declares a field
     * of the same name, which hides this one.
     */
    public String TAG = AppLog.tagFor(getClass());

    /**
     * Both view fields are set in onCreateView and nulled in onDestroyView; the show methods check
     * them for null before use.
     */
    public ViewGroup mContainer;
    public ProgressBar mProgressBar;

    public IVideoContentModel mLastVideoClicked;
    /**
     * Null when AuthManager has no entitlement token.
     */
    public String mCurrentEntitlementToken;
    /**
     * False after onCreate and after every authentication change; subclasses set it true once
     * their content is shown.
     */
    public AtomicBoolean mIsFragmentDataLoaded = new AtomicBoolean(false);
    public Handler mUiHandler;

    public int mDefaultElevation;

    /**
     * If AuthManager has no entitlement token, the cached token becomes null rather than keeping a
     * stale value.
     */
    private void updateCurrentEntitlementToken() {
        final AccessToken token = AuthManager.getInstance().getEntitlementToken();
        mCurrentEntitlementToken = token != null ? token.getAccessToken() : null;
    }

    public String getCurrentEntitlementToken() {
        return mCurrentEntitlementToken;
    }

    public DeviceType getDeviceForm(final Context ctx) {
        return DeviceUtils.getDeviceForm(ctx);
    }

    public IVideoContentModel getLastVideoClicked() {
        return mLastVideoClicked;
    }

    /**
     * Gets the ui handler;
     *
     * @return the ui handler
     */
    public Handler getUiHandler() {
        // Created lazily and bound to the main looper, so runnables posted through it run on the
        // UI thread whatever thread calls this.
        if (mUiHandler == null) {
            mUiHandler = new Handler(Looper.getMainLooper());
        }
        return mUiHandler;
    }

    /**
     * Activity.isDestroyed exists only from API 17; a detached fragment, with no activity, also
     * counts as destroyed.
     */
    @TargetApi(17)
    public final boolean isActivityDestroyed() {
        final Activity activity = getActivity();
        return activity == null || activity.isFinishing()
                || activity.isDestroyed();
    }

    public boolean isFragmentDataLoaded() {
        return mIsFragmentDataLoaded.get();
    }

    public void onAuthenticationChanged() {
        // The old token is read before the refresh overwrites the field.
        final String oldToken = mCurrentEntitlementToken;
        updateCurrentEntitlementToken();
        // Clearing the flag is what forces the reload: a subclass onResume that runs after
        // super.onResume sees false and starts loading again.
        setIsFragmentDataLoaded(false);
        // force a reload
        String.format("onAuthenticationChanged - Old token: %s", oldToken);
        AppLog.resume();
        String.format("onAuthenticationChanged - New token: %s", mCurrentEntitlementToken);
        AppLog.resume();
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starting unloaded lets the first onResume of a subclass trigger the initial load.
        setIsFragmentDataLoaded(false);

        // get current token, matches the code in onAuthenticationChanged(), but called from onResume
        updateCurrentEntitlementToken();

        // getDimensionPixelOffset truncates the dimension to a whole pixel count.
        mDefaultElevation = getResources().getDimensionPixelOffset(R.dimen.default_elevation);
    }

    @Nullable
    @Override
    public final View onCreateView(final LayoutInflater inflater,
            @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // this blocks the ability of the child class to overwrite onCreateView. This is ok.
        View rootView = inflater.inflate(R.layout.fragment_discovery, container, false);
        mContainer = rootView.findViewById(R.id.container_fragment_layout);
        mProgressBar = rootView.findViewById(R.id.custom_progressbar);

        // mContainer must be found first because the delegate view is inflated against it as
        // parent but attached here by addView.
        mContainer.addView(onCreateDelegateView(inflater, mContainer, savedInstanceState));
        return rootView;
    }

    public abstract View onCreateDelegateView(LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    @Override
    public void onDestroyView() {
        // With these nulled, loader or content calls that arrive after the view is gone fall into
        // the null branch instead of touching dead views.
        mContainer = null;
        mProgressBar = null;
        // hope everything is set to null by this point
        AppLog.reset();
        super.onDestroyView();
    }

    public void onFragmentDataLoaded() {
        // Calling the base version throws, so any subclass that reaches its loaded state must
        // override this without calling super.
        throw new IllegalStateException("super.onFragmentDataLoaded() cannot be called");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Refreshing here means a sign-in or sign-out that happens while the fragment is paused
        // shows up as a mismatch in the next onResume.
        updateCurrentEntitlementToken();
    }

    @Override
    public void onResume() {
        super.onResume();
        final AccessToken entitlement = AuthManager.getInstance().getEntitlementToken();
        // Example: cached "abc" and current "xyz" differ, so the fragment reloads; a null on
        // either side also counts as a change, so a signed-out state reloads on every resume.
        if (getCurrentEntitlementToken() == null
                || entitlement == null
                || !getCurrentEntitlementToken().equals(entitlement.getAccessToken())) {
            AppLog.resume();
            onAuthenticationChanged();
        }

        // Replays the last clicked video so a subclass can refresh its progress when the user
        // comes back.
        if (getLastVideoClicked() != null) {
            onVideoProgressChangedListener(getLastVideoClicked());
        }
    }

    public final void onSessionInvalidated() {
        final Activity activity = getActivity();
        // instanceof is already false for null; any activity that is not an ErrorViewHost takes
        // the else branch.
        if (activity != null && activity instanceof ErrorViewHost) {
            ((ErrorViewHost) activity).onSessionInvalidated();
        } else {
            AppLog.release();
        }
    }

    public void onVideoProgressChangedListener(@NonNull final IVideoContentModel video) {
        String.format("onVideoProgressChangedListener(%s - %s", video.getId(), video.getName());
        AppLog.reset();
    }

    public void setIsFragmentDataLoaded(boolean value) {
        mIsFragmentDataLoaded.set(value);
    }

    public void setLastVideoClicked(final IVideoContentModel videoClicked) {
        mLastVideoClicked = videoClicked;
    }

    public final void showAndTrackErrorView(ErrorCode errorCode, String detail) {
        // The shorter overloads pass null for the missing headers and title.
        showAndTrackErrorView(errorCode, detail, null, null);
    }

    public final void showAndTrackErrorView(ErrorCode errorCode, String detail, @Nullable final Map headers) {
        showAndTrackErrorView(errorCode, detail, headers, null);
    }

    public final void showAndTrackErrorView(ErrorCode errorCode, String detail, @Nullable final Map headers, @Nullable String title) {
        final Activity activity = getActivity();
        if (activity != null && activity instanceof ErrorViewHost) {
            ((ErrorViewHost) activity).showAndTrackErrorView(errorCode, detail, headers, title);
        } else {
            AppLog.release();
        }
    }

    public final void trackError(ErrorCode errorCode) {
        final Activity activity = getActivity();
        if (activity != null && activity instanceof ErrorViewHost) {
            ((ErrorViewHost) activity).trackError(errorCode);
        } else {
            AppLog.release();
        }
    }

    public final void showErrorView(ErrorCode errorCode, String detail) {
        showErrorView(errorCode, detail, null);
    }

    public final void showErrorView(ErrorCode errorCode, String detail, @Nullable final Map headers) {
        final Activity activity = getActivity();
        if (activity != null && activity instanceof ErrorViewHost) {
            ((ErrorViewHost) activity).showErrorView(errorCode, detail, headers);
        } else {
            AppLog.release();
        }
    }

    public void showLoaderView() {
        if (mContainer == null || mProgressBar == null) {
            AppLog.release();
        } else {
            // INVISIBLE keeps the container's layout space while the progress bar shows over it.
            mContainer.setVisibility(View.INVISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
            AppLog.reset();
        }
    }

    public final void showContentView() {
        if (mContainer == null || mProgressBar == null) {
            AppLog.release();
        } else {
            mContainer.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.INVISIBLE);
            AppLog.reset();
        }
    }

    public void startActivity(@NonNull final Activity activity, final Intent intent) {
        // Defaults to fade in and fade out.
        startActivity(activity, intent, R.anim.fade_in, R.anim.fade_out);
    }

    public void startActivity(@NonNull final Activity activity, final Intent intent, int enterAnimationId, int exitAnimationId) {
        activity.startActivity(intent);
        // overridePendingTransition applies to the transition started by the startActivity call
        // just before it.
        activity.overridePendingTransition(enterAnimationId, exitAnimationId);
    }

}
