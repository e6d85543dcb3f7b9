/*
 * Contract for an entry in a navigation list: building its view, giving its icon, and changing its
 * selection state.
 */
package app.ui.navigation.api;

import android.content.Context;
import android.view.View;

public interface NavigationItem
{
    int getIconResource(Context context);

    View createView(View view);

    void select();

    void setSelected(boolean selected);

    void deselect();

    boolean isSelectable();
}
