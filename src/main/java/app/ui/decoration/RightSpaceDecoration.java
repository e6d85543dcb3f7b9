package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * This RecyclerView Decoration adds space to the right of every item in the list
 */
public class RightSpaceDecoration extends RecyclerView.ItemDecoration {
    public int mRightSpace = 0;

    /**
     * Inits a RightSpaceDecoration with the desired space.
     * @param rightSpace The space in pixels to add to the right of each item.
     */
    public RightSpaceDecoration(int rightSpace) {
        mRightSpace = rightSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = mRightSpace;
    }

}
