/*
 * Clears the scrollbar's cached alphabet and offset array, then calls rebuildViews, so the rebuild
 * starts from null caches instead of the old ones.
 */
package app.scrollbar;

import android.util.SparseArray;

import com.veltavo.discoverygo.controls.indexablelayout.IndexableScrollbar;

import java.util.List;

public class ResetScrollbarRunnable implements Runnable {

    public final IndexableScrollbar scrollbar;

    public ResetScrollbarRunnable(IndexableScrollbar scrollbar) {
        this.scrollbar = scrollbar;
    }

    @Override
    public void run() {
        this.scrollbar.mAlphabetCache = null;
        this.scrollbar.mAlphabetOffsetArray = null;

        scrollbar.rebuildViews();
    }
}
