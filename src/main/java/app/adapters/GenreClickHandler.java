/*
 * Turns a flat item index from a genre cell click into a Genre. It records the genre name in a
 * stored visited list, sends an analytics attribute when that list changes, and then hands the
 * genre to the adapter's listener.
 */
package app.adapters;

import android.view.ViewGroup;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.Genre;

import app.auth.AppPrefs;
import app.analytics.tracking.AnalyticsTracker;

/**
 * An implementation of {@link GenreAdapter.GenreEntryClickListener} that receives a click `index`
 * and translates that into something meaningful.
 */
public class GenreClickHandler implements GenreAdapter.GenreEntryClickListener {
    public final GenreAdapter adapter;
    public final ViewGroup parent;


    public GenreClickHandler(GenreAdapter adapter, ViewGroup parent) {
        this.adapter = adapter;
        this.parent = parent;
    }

    @Override
    public void onGenreSelected(int index) {
        Genre item = adapter.getItem(index);
        // An index with no item is ignored. The analytics call runs only when addToStringArray
        // returns true, and it sends the whole stored list as read back after the add.
        if (item != null) {
            boolean newGenre =  AppPrefs.addToStringArray(parent.getContext(), "appboy_genre_list_visited", item.getName());
            if (newGenre) AnalyticsTracker.sendBrazeEventArray(parent.getContext(), parent.getContext().getString(R.string.ab_custom_attributes_genres), AppPrefs.getStringArray(parent.getContext(), "appboy_genre_list_visited"));
            adapter.mHomeAllGenresAdapterListener.onGenreSelected(item);
        }
    }
}
