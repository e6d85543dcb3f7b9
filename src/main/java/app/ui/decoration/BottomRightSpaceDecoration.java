package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * This RecyclerView Decoration adds space to the bottom and right of every item in the list
 */
public class BottomRightSpaceDecoration extends RecyclerView.ItemDecoration {
    public int mBottomSpace = 0;
    public int mRightSpace = 0;

    /**
     * Inits a BottomRightSpaceDecoration with the desired space.
     * @param bottomSpace The space in pixels to add to the bottom of each item.
     * @param rightSpace The space in pixels to add to the right of each item.
     */
    public BottomRightSpaceDecoration(int bottomSpace, int rightSpace) {
        mBottomSpace = bottomSpace;
        mRightSpace = rightSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = mBottomSpace;
        // Every item gets the right offset, including the last in a row, so rows end with a
        // trailing gap of mRightSpace pixels.
        outRect.right = mRightSpace;
    }

}
