/*
 * Callback interface notified with the Genre that was selected.
 */
package app.listeners.browse;

import com.veltavo.discoverygo.models.api.Genre;

public interface GenreListener
{
    void onGenreSelected(Genre genre);
}
