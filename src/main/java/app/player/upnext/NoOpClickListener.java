/*
 * Click listener whose onClick does nothing; the fragment it holds is not read by any of its code.
 */
package app.player.upnext;

import android.view.View;

public class NoOpClickListener implements View.OnClickListener {
    public final VideoInfoFragment fragment;
    public NoOpClickListener(VideoInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // no op
    }
}
