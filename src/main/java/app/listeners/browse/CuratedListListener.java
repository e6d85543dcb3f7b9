/*
 * Callback interface for curated lists: picking a curated item, and opening, highlighting or
 * inspecting a Video; category selection arrives as an ErrorCode value.
 */
package app.listeners.browse;

import com.veltavo.discoverygo.models.api.CuratedlistItem;
import com.veltavo.discoverygo.models.api.Video;

import model.types.ErrorCode;

public interface CuratedListListener
{
    void onCuratedSelected(CuratedlistItem curatedItem);
    void onCategorySelected(ErrorCode categories);
    void onVideoOpened(Video video);
    void onVideoHighlighted(Video video);
    void onVideoInfo(Video video);
}
