/*
 * Routes a tap on a My Videos tile to the adapter's listener according to the adapter's list type.
 * It unwraps the tapped item twice to reach its content model. It then calls onVideoHeld for the
 * watchlist, onVideoChosen for continue watching and onShowChosen for favorites.
 */
package app.adapters;

import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.api.interfaces.IContentModel;
import com.veltavo.discoverygo.models.myvideos.MyVideosContentItem;
import com.veltavo.discoverygo.models.myvideos.MyVideosItem;
import com.veltavo.discoverygo.models.myvideos.enums.MyVideosTypeEnum;

public class MyVideosClickHandler implements MyVideosAdapter.MyVideosClickListener {

    public final MyVideosAdapter adapter;

    public MyVideosClickHandler(MyVideosAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(int position) {
        MyVideosItem item = adapter.getItem(position);
        IContentModel contentModel = null;
        // Any null along the chain leaves contentModel null, so the tap is ignored.
        if (item != null && item.getItem() != null) {
            MyVideosContentItem contentItem = (MyVideosContentItem) item.getItem();
            if (contentItem.getItem() != null) {
                contentModel = contentItem.getItem();
            }
        }
        if (contentModel != null) {
            // The cast follows the list type: watchlist and continue-watching entries are treated
            // as videos, favorites as shows, and any other type does nothing.
            if (adapter.mMyVideosType == MyVideosTypeEnum.WATCHLIST) {
                adapter.mMyVideosAdapterListener.onVideoHeld((Video) contentModel);
            } else if (adapter.mMyVideosType == MyVideosTypeEnum.CONTINUE_WATCHING) {
                adapter.mMyVideosAdapterListener.onVideoChosen((Video) contentModel);
            } else if (adapter.mMyVideosType == MyVideosTypeEnum.FAVORITES) {
                adapter.mMyVideosAdapterListener.onShowChosen((Show) contentModel);
            }
        }
    }
}
