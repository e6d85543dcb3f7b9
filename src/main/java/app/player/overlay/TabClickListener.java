/*
 * Click handler for one tab in a ButtonTabGroup. It posts the visual selection to the group's
 * message queue, then runs the tab's own click listener from the pair, if there is one. Because
 * the restyle is posted, the tab's listener runs before the tabs change appearance.
 */
package app.player.overlay;

import android.graphics.Typeface;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.veltavo.discoverygo.controls.views.ButtonTabGroup;

public class TabClickListener implements View.OnClickListener {

    private final ButtonTabGroup buttonTabGroup;
    private final TextView textView;
    private final Pair<String, View.OnClickListener> stringOnClickListenerPair;

    public TabClickListener(ButtonTabGroup buttonTabGroup, TextView textView, Pair<String, View.OnClickListener> stringOnClickListenerPair) {
        this.buttonTabGroup = buttonTabGroup;
        this.textView = textView;
        this.stringOnClickListenerPair = stringOnClickListenerPair;
    }

    @Override
    public void onClick(View view) {
        buttonTabGroup.post(new Runnable() {
            @Override
            public void run() {
                // Every tab is reset first, then this one is set to full opacity, bold text and
                // the selected state, so only one tab looks selected.
                ButtonTabGroup.resetTabs(buttonTabGroup);
                textView.setAlpha(1.0f);
                textView.setTypeface(null, Typeface.BOLD);
                textView.setSelected(true);
            }
        });
        // Only the pair's second value is used here; a null listener just skips the callback.
        if (stringOnClickListenerPair.second != null) {
            stringOnClickListenerPair.second.onClick(view);
        }
    }

}
