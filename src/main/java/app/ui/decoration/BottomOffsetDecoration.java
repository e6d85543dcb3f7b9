/*
 * Item decoration that reserves a fixed pixel gap below every RecyclerView item; the gap is set
 * once in the constructor and applies to all items.
 */
package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BottomOffsetDecoration extends RecyclerView.ItemDecoration {

    public int mBottomSpace = 0;

    public BottomOffsetDecoration(int bottomSpace) {
        mBottomSpace = bottomSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = mBottomSpace;
    }

}
