/*
 * A single callback reporting that the given show was favorited.
 */
package app.listener;

import com.veltavo.discoverygo.models.api.Show;

public interface ShowListener {
    void onShowFavorited(Show s);
}
