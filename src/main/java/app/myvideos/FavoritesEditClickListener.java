/*
 * Click handler for the favorites edit button. Each click passes the owning fragment to
 * FavoritesFragment.toggleEditMode.
 */
package app.myvideos;

import android.view.View;

public class FavoritesEditClickListener implements View.OnClickListener {
    private final FavoritesFragment fragment;

    public FavoritesEditClickListener(FavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FavoritesFragment.toggleEditMode(fragment);
    }
}
