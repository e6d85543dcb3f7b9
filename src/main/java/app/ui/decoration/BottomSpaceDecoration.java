package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * This RecyclerView Decoration adds space to the bottom of every item in the list
 */
public class BottomSpaceDecoration extends RecyclerView.ItemDecoration {
    public int mBottomSpace = 0;

    /**
     * Inits a BottomSpaceDecoration with the desired space.
     * @param bottomSpace The space in pixels to add to the bottom of each item.
     */
    public BottomSpaceDecoration(int bottomSpace) {
        mBottomSpace = bottomSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The same value applies to every item, including the last, so the list ends with
        // mBottomSpace pixels of empty space.
        outRect.bottom = mBottomSpace;
    }
}
