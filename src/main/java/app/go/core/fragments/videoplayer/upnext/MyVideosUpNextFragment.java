package app.go.core.fragments.videoplayer.upnext;

import android.os.Bundle;

import app.myvideos2.MyVideosManager;
import app.player.upnext.VideoInfoFragment;

import com.veltavo.discoverygo.models.myvideos.MyVideosItem;
import com.veltavo.discoverygo.models.myvideos.enums.MyVideosTypeEnum;
import com.veltavo.discoverygo.models.views.videoplayer.VodVideoPlayerViewModel;

/**
 * Up next from My Videos (watch later or continue watching): the item listed before the now playing one.
 */
public class MyVideosUpNextFragment extends VideoInfoFragment {

    public static final String BUNDLE_MY_VIDEOS_TYPE = "my_videos_type";

    public MyVideosTypeEnum mMyVideosType;

    public static MyVideosUpNextFragment newInstance(VodVideoPlayerViewModel videoToPlay, MyVideosTypeEnum type) {
        MyVideosUpNextFragment fragment = new MyVideosUpNextFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("video_to_play", videoToPlay);
        bundle.putSerializable(BUNDLE_MY_VIDEOS_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mMyVideosType = (MyVideosTypeEnum) getArguments().getSerializable(BUNDLE_MY_VIDEOS_TYPE);
        }
    }

    @Override
    public void requestVideo(VideoLoadCallback callback) {
        String nowPlayingId = getVideoPlayerState().getId();
        MyVideosItem item = mMyVideosType == MyVideosTypeEnum.WATCHLIST
                ? MyVideosManager.getInstance().getPreviousWatchlistItem(nowPlayingId)
                : MyVideosManager.getInstance().getPreviousContinueWatchingItem(nowPlayingId);
        if (item != null && item.getItem() != null) {
            playUpNext(item.getItem().getSelfHref(), callback);
        }
    }

    @Override
    public String getHref() {
        return null;
    }
}
