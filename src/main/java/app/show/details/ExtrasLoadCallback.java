/*
 * Collects extra videos for the fragment. Single items are appended to its extras list, while a
 * full list replaces that list and is pushed into the extras adapter. Start, cancel and error are
 * ignored.
 */
package app.show.details;

import android.content.Context;

import app.callbacks.Callback;

import com.veltavo.discoverygo.models.api.Video;

import java.util.List;

public class ExtrasLoadCallback implements Callback<Video> {
    private final ShowFragment showFragment;

    public ExtrasLoadCallback(ShowFragment showFragment) {
        this.showFragment = showFragment;
    }

    @Override
    public void onStarted() {

    }

    @Override
    public Context getContext() {
        // Returns null once the activity is destroyed, so the caller gets no context from a dead
        // activity.
        return showFragment.isActivityDestroyed() ? null : showFragment.getActivity();
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onError(Exception e) {

    }

    @Override
    public void onSuccess(Video item) {
        showFragment.mExtras.add(item);
    }

    @Override
    public void onListSuccess(List<Video> items) {
        showFragment.mExtras = items;
        showFragment.mEpisodesExtrasAdapter.clearItems();
        showFragment.mEpisodesExtrasAdapter.setItems(showFragment.mExtras);
    }
}
