/*
 * Resolves a ShelfAdapter position to a Video and forwards each kind of interaction to the
 * adapter's listener: click, long click, progress refresh and play. The progress path also
 * rebuilds the video's progress from the adapter's marker cache before notifying the listener.
 */
package app.adapters;

import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.models.api.Marker;
import com.veltavo.models.interfaces.api.IMarker;

import app.auth.AuthManager;

/**
 * An implementation of {@link ShelfAdapter.ShowVideoClickListener} that receives a `position`
 * and transmits the relevant triggered event back up to the adapter's listener.
 */
public class ShowVideoClickHandler implements ShelfAdapter.ShowVideoClickListener {
    public final ShelfAdapter adapter;

    public ShowVideoClickHandler(ShelfAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onShowVideoSelected(int position) {
        Video item = adapter.getItem(position);
        if (item != null) {
            adapter.mShowVideoAdapterListener.onEpisodeClicked(item);
        }
    }

    @Override
    public void onShowVideoLongClicked(int position) {
        Video item = adapter.getItem(position);
        if (item != null) {
            adapter.mShowVideoAdapterListener.onVideoInfoClicked(item);
        }
    }

    @Override
    public void onShowVideoProgressUpdated(int position) {
        Video item = adapter.getItem(position);
        // A position with no Video stops here without updating any progress.
        Marker marker = adapter.mMarkerCache.get(item != null ? item.getId() : "");
        if (item == null) {
            return;
        }

        // A cached marker in seconds is converted to milliseconds; for example, a position of 42
        // becomes 42000. A marker with completion 100 gives 0 instead, and the user id is passed
        // only when the user is authenticated.
        if (marker != null && marker.getTimeUnit() == IMarker.TimeUnit.SECONDS) {
            long mpos = marker.getCompletion() != 100 ? marker.getPosition() * 1000L : 0;
            item.setProgress(Marker.fromVideo(item,
                    mpos,
                    AuthManager.getInstance().isAuthenticated() ? AuthManager.getInstance().getAccessToken().getApiUuid() : null
            ));
        } else {
            // With no marker, the position is 0. A marker in any unit other than seconds has its
            // position passed through unconverted.
            long mpos = marker != null && marker.getCompletion() != 100 ? marker.getPosition() : 0;
            item.setProgress(Marker.fromVideo(item,
                    mpos,
                    AuthManager.getInstance().isAuthenticated() ? AuthManager.getInstance().getAccessToken().getApiUuid() : null
            ));
        }
        if (item != null) {
            adapter.mShowVideoAdapterListener.onVideoProgressChangedListener(item);
        }
    }

    @Override
    public void onShowVideoPlayClicked(int adapterPosition) {
        // Play clicks resolve through getVideo rather than getItem, taking the adapter position
        // directly.
        Video video = adapter.getVideo(adapterPosition);
        if(video != null) {
            adapter.mShowVideoAdapterListener.onEpisodePlayClicked(video);
        }
    }
}
