/*
 * Handles load results the same way as NameErrorListener, but names the content by its title and
 * reports non-sign-in errors with only the code and message. On success it loads the video into
 * the player and clears the keep-alive updating flag. It then restarts local playback once if a
 * Cast disconnect asked for it.
 */
package app.player.upnext;

import com.veltavo.dfcgo.R;

import java.util.HashMap;
import java.util.Map;

import app.api.request.SignInRequiredException;
import model.types.ErrorCode;
import app.util.AppLog;

public class TitleErrorListener implements BaseVideoPlayerFragment.LoadCallback {

    public final BaseVideoPlayerFragment playerFragment;

    public TitleErrorListener(BaseVideoPlayerFragment playerFragment) {
        this.playerFragment = playerFragment;
    }

    @Override
    public void trackEvent(String title, String message) {
        Map<String, String> data = new HashMap<>();
        data.put("assetID", title);
        data.put("networkCode", message);

        String errorTitle = playerFragment.getContext().getString(R.string.error_unauthorized_title);
        // Requires mVideoContent to be set; the error view gets the content's title here rather
        // than its name.
        playerFragment.showAndTrackErrorView(ErrorCode.STREAM_FORBIDDEN_ERROR, errorTitle, data, playerFragment.mVideoContent.getTitle());
    }

    @Override
    public void onError(Exception e) {
        BaseVideoPlayerFragment.getLogTag(playerFragment);
        e.getMessage();
        AppLog.error();

        if (e instanceof SignInRequiredException) {
            playerFragment.onSessionInvalidated();
        } else {
            // This shorter overload sends no tracking data map and no content label.
            playerFragment.showAndTrackErrorView(ErrorCode.VIDEO_PLAYER_ERROR, e.getMessage());
        }

    }

    @Override
    public void onSuccess() {
        // Runs first, so the player is loaded before the keep-alive flag drops and before any
        // switch to the local player.
        playerFragment.loadVideoIntoPlayer();

        // No longer updating the data
        playerFragment.mKeepAliveIsUpdating.set(false);

        // Restart the local player if a disconnect was detected; the flag is cleared before relaunching.
        if (playerFragment.mStartLocalPlayerAfterDisconnectFromChromecast) {
            playerFragment.mStartLocalPlayerAfterDisconnectFromChromecast = false;
            playerFragment.switchToLocalPlayer(true);
        }
    }
}
