package com.veltavo.discoverygo.chromecast;

import android.graphics.Point;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.mediarouter.app.MediaRouteButton;

import com.veltavo.dfcgo.R;

/**
 * The parent of the app's activities: hosts the cast (media route) button through
 * DiscoveryCastManager, as a toolbar action (options menu) or as a button of the activity's own
 * layout handed to addMediaRouterButton.
 */
public abstract class ChromecastControllerActivity extends AppCompatActivity {

    /** The cast button of the options menu, when the activity shows one. */
    public MediaRouteButton mMediaRouteButton;

    /** Whether this screen offers casting at all. */
    public boolean isChromecastIconAvailable() {
        return false;
    }

    /** Whether the cast button goes in the options menu (else the layout has its own button). */
    public boolean isChromecastMenuItemEnabled() {
        return false;
    }

    /** Connects a cast button of the activity's layout to the cast manager. */
    public void addMediaRouterButton(MediaRouteButton button) {
        if (button != null && isChromecastIconAvailable() && DiscoveryCastManager.getInstance() != null) {
            DiscoveryCastManager.getInstance().addMediaRouterButton(button);
            mMediaRouteButton = button;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (isChromecastIconAvailable() && isChromecastMenuItemEnabled() && DiscoveryCastManager.getInstance() != null) {
            MediaRouteButton button = new MediaRouteButton(this);
            MenuItem mediaRouteMenuItem = menu.add(Menu.NONE, R.id.media_route_menu_item, Menu.CATEGORY_SYSTEM, R.string.mr_button_content_description);
            mediaRouteMenuItem.setActionView(button);
            mediaRouteMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            addMediaRouterButton(button);
        }
        return true;
    }

    /** Where the cast button is on the screen (window coordinates), (0, 0) when there is none. */
    public Point getChromecastIconLocation() {
        int[] loc = {0, 0};
        if (mMediaRouteButton != null && mMediaRouteButton.isShown()) {
            mMediaRouteButton.getLocationInWindow(loc);
        }
        return new Point(loc[0], loc[1]);
    }

    /** The cast button is on screen and a cast device can be reached. */
    public boolean isChromecastIconVisible() {
        return mMediaRouteButton != null && mMediaRouteButton.getVisibility() == View.VISIBLE
                && DiscoveryCastManager.getInstance() != null && DiscoveryCastManager.getInstance().canCast();
    }
}
