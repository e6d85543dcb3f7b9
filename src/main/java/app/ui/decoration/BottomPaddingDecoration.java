package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * This RecyclerView Decoration adds padding to the bottom of every item in the list
 */
public class BottomPaddingDecoration extends RecyclerView.ItemDecoration {
    public int mBottomSpace = 0;

    public BottomPaddingDecoration(int bottomSpace) {
        mBottomSpace = bottomSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The space is an item offset, so it lies outside the item view rather than inside it.
        outRect.bottom = mBottomSpace;
    }

}
