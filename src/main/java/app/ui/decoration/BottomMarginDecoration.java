package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * This RecyclerView Decoration adds margin (space) to the bottom of every item in the list
 */
public class BottomMarginDecoration extends RecyclerView.ItemDecoration {
    public int mBottomSpace = 0;

    public BottomMarginDecoration(int mBottomSpace) {
        this.mBottomSpace = mBottomSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom edge gets space; the other sides keep the zero RecyclerView passes in.
        outRect.bottom = mBottomSpace;
    }

}
