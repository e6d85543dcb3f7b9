package app.home.browse;

import app.api.request.SignInRequiredException;
import app.presenter.async.WorkerListener;

import app.util.AppLog;

import com.veltavo.discoverygo.models.api.Video;

import model.types.ErrorCode;

// In order to correctly handle updating the screen with the proper values,
// this callback is used to handle responses from the VideoRepository.
public class VideoLoadCallback implements WorkerListener<Video> {

    private final InfoPageFragment fragment;

    public VideoLoadCallback(final InfoPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(final Video result) {
        fragment.mRecent = result; //set data, then show it
        fragment.onFragmentDataLoaded();
    }

    /**
     * After a cancel the loader stays up, and onResume fetches again while the data is not loaded.
     */
    @Override
    public void onCancelled() {
        AppLog.resume();
    }

    @Override
    public void onError(Exception e) {
        AppLog.flush();

        // A sign-in error invalidates the session instead of showing an error view; any other
        // error shows its message.
        if (e instanceof SignInRequiredException) {
            fragment.invalidateSession();
        } else {
            InfoPageFragment.showErrorView(fragment, ErrorCode.HOME_SCREEN_ERROR, e.getMessage());
        }
    }

}
