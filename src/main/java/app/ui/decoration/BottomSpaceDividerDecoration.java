/*
 * Reserves mBottomSpace pixels under each item in getItemOffsets. In onDraw it paints one divider
 * into that gap for every attached child, spanning the RecyclerView's width inside its horizontal
 * padding. The divider is loaded once, and its bounds are reset for each child before drawing.
 */
package app.ui.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.veltavo.dfcgo.R;

/**
 * This RecyclerView Decoration adds space to the bottom of every item in the list, and draws
 * a divider line in that space.
 */
public class BottomSpaceDividerDecoration extends RecyclerView.ItemDecoration {
    public int mBottomSpace = 0;
    public Drawable mDivider;

    public BottomSpaceDividerDecoration(Context context, int bottomSpace) {
        mBottomSpace = bottomSpace;
        mDivider = context.getResources().getDrawable(R.drawable.divider_live_streams_vertical);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = mBottomSpace;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        // Only children currently attached are visited, so off-screen items draw nothing.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider starts below the child's bottom margin: for bottom 200, margin 8 and
            // intrinsic height 2, it spans 208 to 210.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

}
