/*
 * A single callback that receives the genre that was clicked.
 */
package app.listener;

import com.veltavo.discoverygo.models.api.Genre;

public interface GenreListener
{
	void onGenreClicked(Genre genre);
}
