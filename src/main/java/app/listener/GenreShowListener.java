/*
 * Callbacks reporting either a selected genre or a selected show.
 */
package app.listener;

import com.veltavo.discoverygo.models.api.Genre;
import com.veltavo.discoverygo.models.api.Show;

public interface GenreShowListener
{
	void onGenreSelected(Genre genre);
	void onShowSelected(Show show);
}
