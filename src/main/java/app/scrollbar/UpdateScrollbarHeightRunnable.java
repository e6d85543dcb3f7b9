/*
 * Copies the height of the scrollbar's first child into perCharHeight, or 0 when the scrollbar has
 * no children.
 */
package app.scrollbar;

import com.veltavo.discoverygo.controls.indexablelayout.IndexableScrollbar;

public class UpdateScrollbarHeightRunnable implements Runnable {
    public final IndexableScrollbar scrollbar;

    public UpdateScrollbarHeightRunnable(IndexableScrollbar indexableScrollbar) {
        this.scrollbar = indexableScrollbar;
    }

    @Override
    public void run() {
        int height;
        IndexableScrollbar indexableScrollbar = this.scrollbar;
        // A child that has not been laid out yet also reports a height of 0, so the stored value
        // is only meaningful after layout.
        if (indexableScrollbar.getChildCount() > 0) {
            height = indexableScrollbar.getChildAt(0).getHeight();
        } else {
            height = 0;
        }
        indexableScrollbar.perCharHeight = height;
    }
}
