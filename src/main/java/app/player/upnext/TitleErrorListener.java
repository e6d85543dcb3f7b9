package app.player.upnext;

import com.veltavo.dfcgo.R;

import java.util.HashMap;
import java.util.Map;

import app.api.request.SignInRequiredException;
import model.types.ErrorCode;
import app.util.AppLog;

public class TitleErrorListener implements PlayerFragment.LoadCallback {

    public final PlayerFragment playerFragment;

    public TitleErrorListener(PlayerFragment playerFragment) {
        this.playerFragment = playerFragment;
    }

    @Override
    public void trackEvent(String title, String message) {
        Map<String, String> data = new HashMap<>();
        data.put("assetID", title);
        data.put("networkCode", message);

        String errorTitle = playerFragment.getContext().getString(R.string.error_unauthorized_title);
        PlayerFragment.showTrackedError(playerFragment, ErrorCode.STREAM_FORBIDDEN_ERROR, errorTitle, data, playerFragment.mVideoContent.getTitle());
    }

    @Override
    public void onError(Exception e) {
        PlayerFragment.getLogTag(playerFragment);
        e.getMessage();
        AppLog.error();

        if (e instanceof SignInRequiredException) {
            PlayerFragment.invalidateSession(playerFragment);
        } else {
            PlayerFragment.showError(playerFragment, ErrorCode.VIDEO_PLAYER_ERROR, e.getMessage());
        }

    }

    @Override
    public void onSuccess() {
        PlayerFragment.loadDataIntoPlayer(playerFragment);

        // No longer updating the data
        PlayerFragment.getKeepAliveIsUpdating(playerFragment).set(false);

        // Restart the local player if a disconnect was detected; the flag is cleared before relaunching.
        if (PlayerFragment.isStartLocalPlayerAfterDisconnect(playerFragment)) {
            PlayerFragment.setStartLocalPlayerAfterDisconnect(playerFragment, false);
            PlayerFragment.switchToLocalPlayer(playerFragment, true);
        }
    }
}
