/*
 * Callback interface for a MyVideosTypeEnum selection, plus list-state events: retry, empty,
 * loading, loaded, refreshed and scrolled.
 */
package app.listeners.browse;

import com.veltavo.discoverygo.models.myvideos.enums.MyVideosTypeEnum;

public interface MyVideosTypeListener
{
    void onTypeSelected(MyVideosTypeEnum type);
    void onRetry2();

    void onEmpty();
    void onLoading();
    void onLoaded();
    void onRefreshed();
    void onScrolled();
}
