package com.veltavo.discoverygo.controls.slidingpanel;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.slidingpanel.state.SavedStateCreator;
import app.slidingpanel.state.SlideStateMap;

/**
 * A layout of two children: the main content (first child) fills the layout, and the panel
 * (second child) lies over it at the bottom, showing only its top {@link #setPanelHeight(int)}
 * pixels while collapsed. The panel is dragged up to cover the content and down again; a
 * scrollable view inside the panel keeps its own scrolling once the panel is expanded.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    /** The state the panel rests in. */
    public enum SlideState {
        EXPANDED,
        COLLAPSED,
        ANCHORED
    }

    /**
     * Receives the panel's movements. The slide offset is how far the panel is from expanded:
     * 1 when collapsed, 0 when expanded (so the content above fades out as the panel rises).
     */
    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);
        void onPanelCollapsed(View panel);
        void onPanelExpanded(View panel);
        void onPanelAnchored(View panel);
    }

    /** A {@link PanelSlideListener} that does nothing, for listeners that want some of the events. */
    public static class PanelSlideAdapter implements PanelSlideListener {
        @Override
        public void onPanelSlide(View panel, float slideOffset) {
        }

        @Override
        public void onPanelCollapsed(View panel) {
        }

        @Override
        public void onPanelExpanded(View panel) {
        }

        @Override
        public void onPanelAnchored(View panel) {
        }
    }

    /**
     * Only the slide state is saved, not the offset.
     */
    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

        public SlideState mSlideState;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in) {
            super(in);
            try {
                // A null or unknown name makes valueOf throw. The panel then restores as
                // collapsed.
                mSlideState = SlideState.valueOf(in.readString());
            } catch (Exception e) {
                mSlideState = SlideState.COLLAPSED;
            }
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(mSlideState.toString());
        }
    }

    /**
     * Pixels of the panel visible while collapsed.
     */
    public int mPanelHeight;
    /** How far the panel has risen: 0 collapsed, 1 expanded. */
    public float mSlideOffset;
    /**
     * Pixels between the collapsed and expanded panel tops. It is set in onMeasure and is never
     * negative.
     */
    public int mSlideRange;
    public SlideState mSlideState = SlideState.COLLAPSED;
    public PanelSlideListener mPanelSlideListener;
    public View mSlideableView;
    public View mScrollableView;
    public int mScrollableViewOffset;
    public boolean mEnableDragViewTouchEvents;
    public boolean mIsUnableToDrag;
    public float mInitialMotionX;
    public float mInitialMotionY;
    public final ViewDragHelper mDragHelper;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 68 dp rounded to pixels. At density 2.625, 68 × 2.625 = 178.5, and adding 0.5 before the
        // cast gives 179.
        mPanelHeight = (int) (68 * context.getResources().getDisplayMetrics().density + 0.5f);
        // Sensitivity 0.5 makes ViewDragHelper divide its touch slop by 0.5, doubling the distance
        // before a drag starts.
        mDragHelper = ViewDragHelper.create(this, 0.5f, new DragHelperCallback());
        // Release speeds under 400 dp per second count as no fling.
        mDragHelper.setMinVelocity(400 * context.getResources().getDisplayMetrics().density);
    }

    public void setPanelHeight(int panelHeight) {
        mPanelHeight = panelHeight;
        requestLayout();
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        mPanelSlideListener = listener;
    }

    /**
     * Lets the views inside the panel take taps and scrolls; the panel still takes vertical drags.
     */
    public void setEnableDragViewTouchEvents(boolean enabled) {
        mEnableDragViewTouchEvents = enabled;
    }

    /**
     * Sets the scrollable view inside the panel and the scroll position (pixels) at or above which
     * it counts as scrolled to its top: from there a downward drag moves the panel, not the list.
     */
    public void setScrollableView(View scrollableView, int scrollableViewOffset) {
        mScrollableView = scrollableView;
        mScrollableViewOffset = scrollableViewOffset;
    }

    /**
     * Collapses the panel to its resting height.
     */
    public void collapsePanel() {
        // Before layout there is no position to animate from. The state is set directly and
        // onLayout places the panel.
        if (mSlideableView == null || !isLaidOut()) {
            mSlideOffset = 0f;
            mSlideState = SlideState.COLLAPSED;
            requestLayout();
            return;
        }
        smoothSlideTo(0f);
    }

    private int computePanelTop(float slideOffset) {
        // Example: measured height 1000, no padding, panel 136, so the range is 864. Offset 0
        // gives top 864 (collapsed) and offset 1 gives top 0 (expanded).
        return getMeasuredHeight() - getPaddingBottom() - mPanelHeight - (int) (slideOffset * mSlideRange);
    }

    private float computeSlideOffset(int topPosition) {
        // Inverse of computePanelTop. With the example above, top 432 gives 0.5. A range of 0
        // returns 0 to avoid dividing by zero.
        return mSlideRange == 0 ? 0f : (float) (computePanelTop(0f) - topPosition) / mSlideRange;
    }

    private void smoothSlideTo(float slideOffset) {
        // smoothSlideViewTo returns false when the panel is already at the target. The offset and
        // state are then updated at once, since no settle will report them.
        if (mDragHelper.smoothSlideViewTo(mSlideableView, mSlideableView.getLeft(), computePanelTop(slideOffset))) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            onPanelDragged(computePanelTop(slideOffset));
            updateSlideState();
        }
    }

    private boolean isScrollableViewAtTop() {
        // With no scrollable view the panel always counts as scrolled to its top, so a downward
        // drag on the expanded panel moves the panel.
        if (mScrollableView == null) {
            return true;
        }
        if (mScrollableView instanceof RecyclerView) {
            // A RecyclerView scrolls its children rather than itself, so its getScrollY stays 0
            // and the computed offset is used instead.
            return ((RecyclerView) mScrollableView).computeVerticalScrollOffset() <= mScrollableViewOffset;
        }
        return mScrollableView.getScrollY() <= mScrollableViewOffset;
    }

    private boolean isUnderPanel(float x, float y) {
        // Half-open bounds: the panel's right and bottom edges are outside it.
        return x >= mSlideableView.getLeft() && x < mSlideableView.getRight()
                && y >= mSlideableView.getTop() && y < mSlideableView.getBottom();
    }

    private void onPanelDragged(int newTop) {
        mSlideOffset = computeSlideOffset(newTop);
        if (mPanelSlideListener != null) {
            // The listener gets the inverted offset its contract describes: 1 collapsed, 0
            // expanded.
            mPanelSlideListener.onPanelSlide(mSlideableView, 1f - mSlideOffset);
        }
    }

    private void updateSlideState() {
        SlideState state;
        // Only exactly 1 or 0 counts as expanded or collapsed. Any offset between them is
        // ANCHORED.
        if (mSlideOffset >= 1f) {
            state = SlideState.EXPANDED;
        } else if (mSlideOffset <= 0f) {
            state = SlideState.COLLAPSED;
        } else {
            state = SlideState.ANCHORED;
        }
        // Listener callbacks fire once per change of state, not on every settle.
        if (state == mSlideState) {
            return;
        }
        mSlideState = state;
        if (mPanelSlideListener == null) {
            return;
        }
        switch (SlideStateMap.SLIDE_STATE_SWITCH_MAP[state.ordinal()]) {
            case 1:
                mPanelSlideListener.onPanelExpanded(mSlideableView);
                break;
            case 2:
                mPanelSlideListener.onPanelAnchored(mSlideableView);
                break;
            default:
                mPanelSlideListener.onPanelCollapsed(mSlideableView);
                break;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);

        int childWidth = width - getPaddingLeft() - getPaddingRight();
        int childHeight = height - getPaddingTop() - getPaddingBottom();
        // The second child is the panel. With fewer than two children it is null and touch
        // handling falls back to the default.
        mSlideableView = getChildCount() > 1 ? getChildAt(1) : null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Every child, panel included, is measured to the full inner size. Only the panel's
            // top moves.
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }
        // Clamped at 0, so a panel height at or above the inner height gives no drag range.
        mSlideRange = Math.max(0, childHeight - mPanelHeight);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        // During a drag or settle the offset follows the drag helper. Only at rest is it snapped
        // to the state.
        if (mDragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            switch (SlideStateMap.SLIDE_STATE_SWITCH_MAP[mSlideState.ordinal()]) {
                case 1:
                    mSlideOffset = 1f;
                    break;
                case 2:
                    // An anchored panel keeps its offset, clamped to the range 0 to 1.
                    mSlideOffset = Math.max(0f, Math.min(1f, mSlideOffset));
                    break;
                default:
                    mSlideOffset = 0f;
                    break;
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The content sits at the top padding. The panel's top comes from the slide offset.
            int childTop = child == mSlideableView ? computePanelTop(mSlideOffset) : top;
            child.layout(left, childTop, left + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mSlideableView == null || !isEnabled()) {
            mDragHelper.cancel();
            return super.onInterceptTouchEvent(ev);
        }
        final float x = ev.getX();
        final float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionX = x;
                mInitialMotionY = y;
                // Only a gesture that starts on the panel may drag it.
                mIsUnableToDrag = !isUnderPanel(x, y);
                break;
            case MotionEvent.ACTION_MOVE: {
                final float dx = x - mInitialMotionX;
                final float dy = y - mInitialMotionY;
                // The direction is judged only once the vertical movement passes the touch slop.
                if (!mIsUnableToDrag && Math.abs(dy) > mDragHelper.getTouchSlop()) {
                    // sideways drags stay with the children; once expanded, the list inside keeps
                    // its scrolling unless it is at its top and the drag goes down
                    if (Math.abs(dx) > Math.abs(dy)
                            || (mSlideState == SlideState.EXPANDED && (dy < 0 || !isScrollableViewAtTop()))) {
                        mIsUnableToDrag = true;
                    }
                }
                break;
            }
            default:
                break;
        }
        // Once set, the rest of the gesture goes to the children. The next ACTION_DOWN
        // re-evaluates it.
        if (mIsUnableToDrag) {
            mDragHelper.cancel();
            return false;
        }
        final boolean intercept = mDragHelper.shouldInterceptTouchEvent(ev);
        // Unless drag-view touch events are enabled, every down on the panel is taken here, so the
        // panel's children get no taps.
        return intercept || (!mEnableDragViewTouchEvents && ev.getActionMasked() == MotionEvent.ACTION_DOWN);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mSlideableView == null || !isEnabled()) {
            return super.onTouchEvent(ev);
        }
        mDragHelper.processTouchEvent(ev);
        // Consumes every event so the drag helper sees the whole gesture.
        return true;
    }

    @Override
    public void computeScroll() {
        // Drives the settle animation one frame at a time until it ends.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState savedState = new SavedState(super.onSaveInstanceState());
        savedState.mSlideState = mSlideState;
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // A state missing from the parcel restores as collapsed.
        mSlideState = savedState.mSlideState != null ? savedState.mSlideState : SlideState.COLLAPSED;
        requestLayout();
    }

    private class DragHelperCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return !mIsUnableToDrag && child == mSlideableView;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // The state is recomputed only when motion stops, so listeners hear of expand, anchor
            // or collapse at rest.
            if (state == ViewDragHelper.STATE_IDLE && mSlideableView != null) {
                mSlideOffset = computeSlideOffset(mSlideableView.getTop());
                updateSlideState();
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            onPanelDragged(top);
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // upward fling or past half way: expand; otherwise collapse
            float target = (yvel < 0 || (yvel == 0 && mSlideOffset > 0.5f)) ? 1f : 0f;
            mDragHelper.settleCapturedViewAt(releasedChild.getLeft(), computePanelTop(target));
            invalidate();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A range of 0 keeps ViewDragHelper from starting a vertical drag.
            return mSlideRange;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            final int collapsedTop = computePanelTop(0f);
            final int expandedTop = computePanelTop(1f);
            // expandedTop is the smaller value, so the top is held between the expanded and
            // collapsed positions.
            return Math.min(Math.max(top, expandedTop), collapsedTop);
        }
    }
}
