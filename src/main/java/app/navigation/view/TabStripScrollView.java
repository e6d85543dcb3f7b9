/*
 * Shows navigation rows in a vertical strip inside a scroll view and animates a highlight from the
 * previously selected row to the newly tapped one. setTabs builds the rows and picks the first
 * selection, and a tap goes through TabClickListener to selectTab, which records both indices and
 * posts this view as a Runnable. Each run call redraws and advances a frame counter, and onDraw
 * places the highlight between the two rows from that counter. When the frames run out, a
 * TabAutoSelector is posted so the new row's select() and click listener fire after the slide.
 */
package app.navigation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;

import app.content.fetch.NetworkManager;
import app.ui.navigation.api.NavigationItem;
import app.ui.navigation.rows.HomeNavigationRow;
import app.ui.navigation.rows.NetworkNavigationRow;
import app.util.AppLog;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.base.ContentModel;

import java.util.ArrayList;
import java.util.List;

public class TabStripScrollView extends ScrollView implements Runnable {
	public String TAG = TabStripScrollView.class.getSimpleName();
	public TabStripLayout mVerticalSliderStrip;
	public int mSlidingIndicatorWidth;
	public Paint mBlendedPaint, mBlendedBackgroundPaint;

	/**
	 * These index both mTabs and the strip's children, which setTabs fills in the same order; when
	 * the two are equal, onDraw draws the highlight in place.
	 */
	public int mSelectedPosition;
	public int mPreviousPosition;

	/**
	 * Progress is mCurrentFrameCount / mTotalFrames, and while mIsAnimating is set, taps are
	 * ignored.
	 */
	public int mCurrentFrameCount;
	public int mTotalFrames;
	public boolean mIsAnimating;

	public Handler mAnimationHandler = new Handler();

	public List<NavigationItem> mTabs = new ArrayList<>();

	public static final int MILLISECONDS_PER_TAB = 200;
	public static final int FPS = 60;
	public static final int POST_SELECTION_DELAY = 100;

	private class TabStripLayout extends LinearLayout {

		public final byte DEFAULT_BOTTOM_BORDER_COLOR_ALPHA = 38;
		public final Paint mStripPaint;
		public final int mStripColor;

		public TabStripLayout(Context context) {
			this(context, null);
		}

		public TabStripLayout(Context context, AttributeSet attrs) {
			super(context, attrs);
			setWillNotDraw(true);

			mStripPaint = new Paint();
			mStripColor = Color.argb(
					DEFAULT_BOTTOM_BORDER_COLOR_ALPHA,
					Color.red(0xff0000),
					Color.green(0xff0000),
					Color.blue(0xff0000)
			);
			mStripPaint.setColor(Color.argb(
					DEFAULT_BOTTOM_BORDER_COLOR_ALPHA,
					Color.red(0xff0000),
					Color.green(0xff0000),
					Color.blue(0xff0000)
			));

		}
	}

	public TabStripScrollView(Context context) {
		this(context, null, 0);
	}

	public TabStripScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TabStripScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mVerticalSliderStrip = new TabStripLayout(context);
		mVerticalSliderStrip.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		mVerticalSliderStrip.setOrientation(LinearLayout.VERTICAL);

		// Get the sliding indicator width size to use to set the sliding rect in the onDraw()
		mSlidingIndicatorWidth = context.getResources().getDimensionPixelSize(R.dimen.home_phone_sliding_drawer_indicator_width);

		mBlendedPaint = new Paint();
		mBlendedBackgroundPaint = new Paint();

		addView(mVerticalSliderStrip);
	}

	public int getTabCount() {
		return mTabs.size();
	}

	public void setTabs(List<NavigationItem> tabs) {
		synchronized (this) {
			AppLog.resume();
			AppLog.resume();
			mVerticalSliderStrip.removeAllViews();
			mTabs.clear();
			// When no row matches, the selection stays on index 0.
			mSelectedPosition = 0;
			mPreviousPosition = 0;

			ContentModel activeNetwork = NetworkManager.getInstance().getCurrentNetwork();
			for (final NavigationItem navigationRow : tabs) {
				View element = navigationRow.createView(TabStripScrollView.this);
				// Select the row of the active network, or the home row when no network is active
				boolean selected = false;

				if (navigationRow instanceof NetworkNavigationRow) {
					ContentModel network = ((NetworkNavigationRow) navigationRow).getNetwork();
					selected = activeNetwork != null && activeNetwork.getId().equals(network.getId());
				} else if (navigationRow instanceof HomeNavigationRow && activeNetwork == null) {
					selected = true;
				}

				navigationRow.setSelected(selected);
				if (selected) {
					// The size of mTabs before the add is this row's index; if several rows match,
					// the last one wins.
					mSelectedPosition = mTabs.size();
					mPreviousPosition = mSelectedPosition;
				}

				// Taps on the row view go to the strip's listener, so a row's own click listener
				// runs only when select() is called on it.
				element.setOnClickListener(new TabClickListener());
				mVerticalSliderStrip.addView(element);
				mTabs.add(navigationRow);
			}
		}
	}

	private NavigationItem getSelectedTab() {
		return (mTabs != null && mSelectedPosition >= 0 && mSelectedPosition < mTabs.size()) ? mTabs.get(mSelectedPosition) : null;
	}

	private NavigationItem getPreviousTab() {
		return (mTabs != null && mPreviousPosition >= 0 && mPreviousPosition < mTabs.size()) ? mTabs.get(mPreviousPosition) : null;
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (mTabs == null || mTabs.isEmpty()) {
			return;
		}

		View selectedTab = mVerticalSliderStrip.getChildAt(mSelectedPosition);
		View previousTab = mVerticalSliderStrip.getChildAt(mPreviousPosition);

		float currentFramePercentage = mCurrentFrameCount / (float) mTotalFrames;
		float currentFramePercentageSquared = currentFramePercentage * currentFramePercentage; // this is done to slow down the len of the sliding indicator in the beginning of the animation and to speed up the len just before the end of the animation

		mBlendedPaint.setColor(mTabs.get(mSelectedPosition).getIconResource(getContext()));
		mBlendedBackgroundPaint.setColor(ContextCompat.getColor(getContext(), R.color.black_30));

		// A full-width dim rectangle covers the row, and a narrow bar in the selected row's color
		// is drawn along its left edge.
		if (mSelectedPosition == mPreviousPosition) {
			canvas.drawRect(
					0,
					previousTab.getTop(),
					previousTab.getRight(),
					previousTab.getBottom(),
					mBlendedBackgroundPaint
			);
			canvas.drawRect(
					0,
					previousTab.getTop(),
					mSlidingIndicatorWidth,
					previousTab.getBottom(),
					mBlendedPaint
			);

		} else {
			// Each edge is previous + (selected − previous) × p²: with a previous top of 0, a
			// selected top of 300 and frame 6 of 12, p² = 0.25 and the top is drawn at 75.
			canvas.drawRect(
					0,
					(previousTab.getTop() + (selectedTab.getTop() * currentFramePercentageSquared)) - (previousTab.getTop() * currentFramePercentageSquared),
					previousTab.getRight(),
					(previousTab.getBottom() + (selectedTab.getBottom() * currentFramePercentageSquared)) - (previousTab.getBottom() * currentFramePercentageSquared),
					mBlendedBackgroundPaint);
			canvas.drawRect(
					0,
					(previousTab.getTop() + (selectedTab.getTop() * currentFramePercentageSquared)) - (previousTab.getTop() * currentFramePercentageSquared),
					mSlidingIndicatorWidth,
					(previousTab.getBottom() + (selectedTab.getBottom() * currentFramePercentageSquared)) - (previousTab.getBottom() * currentFramePercentageSquared),
					mBlendedPaint
			);
		}
	}

	public static void selectTab(TabStripScrollView tabStrip, int position) {
		NavigationItem tab = tabStrip.mTabs.get(position);
		// A non-selectable row fires its action at once and leaves both indices and the highlight
		// unchanged.
		if (!tab.isSelectable()) {
			tab.select();
			return;
		}
		tabStrip.mPreviousPosition = tabStrip.mSelectedPosition;
		tabStrip.mSelectedPosition = position;
		// Tapping the row that is already selected fires it again without animating.
		if (tabStrip.mSelectedPosition == tabStrip.mPreviousPosition) {
			tab.select();
			return;
		}
		if (tabStrip.getPreviousTab() != null) {
			tabStrip.getPreviousTab().deselect();
		}

		// 200 ms at 60 fps gives 12 frames, whatever the distance between rows, and the first
		// frame is posted 50 ms later.
		tabStrip.mTotalFrames = (MILLISECONDS_PER_TAB * FPS / 1000);
		tabStrip.mCurrentFrameCount = 0;
		tabStrip.mIsAnimating = true;
		tabStrip.mAnimationHandler.postDelayed(tabStrip, 50L);
		tabStrip.invalidate();
	}

	/**
	 * Reverts the selection to the previous tab when position 5 or a position past 6 is selected.
	 */
	public synchronized void restoreSelection() {
		if (mSelectedPosition == 5 || mSelectedPosition > 6) {
			if (getSelectedTab() != null) {
				getSelectedTab().deselect();
			}
			// Falling back to the previous index makes both indices equal, so onDraw draws the
			// highlight still on that row.
			mSelectedPosition = mPreviousPosition;
			if (getSelectedTab() != null) {
				getSelectedTab().setSelected(true);
			}
			invalidate();
		}
	}

	@Override
	public void run() {
		invalidate();
		mCurrentFrameCount++;
		if (mCurrentFrameCount < mTotalFrames) {
			mAnimationHandler.postDelayed(this, 0L);
		} else {
			// Pause briefly between reload and selection of new tap
			new Handler().postDelayed(new TabAutoSelector(this), POST_SELECTION_DELAY);
			// Clearing the flag here lets taps through again during the 100 ms before the new row
			// is selected.
			mIsAnimating = false;
		}
	}

	/**
	 * These static accessors let TabAutoSelector and the inner listener read selection and
	 * animation state through a strip instance.
	 */
	public static NavigationItem selectedTabOf(TabStripScrollView tabStripScrollView) {
		return tabStripScrollView.getSelectedTab();
	}

	public static boolean isAnimating(TabStripScrollView tabStripScrollView) {
		return tabStripScrollView.mIsAnimating;
	}

	public static TabStripLayout getSliderStrip(TabStripScrollView tabStripScrollView) {
		return tabStripScrollView.mVerticalSliderStrip;
	}

	private class TabClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (isAnimating(TabStripScrollView.this)) {
				return;
			}

			// The clicked view is matched by identity, and its child index equals its mTabs index
			// because setTabs adds both together.
			for (int i = 0; i < getSliderStrip(TabStripScrollView.this).getChildCount(); i++) {
				if (v == getSliderStrip(TabStripScrollView.this).getChildAt(i)) {
					selectTab(TabStripScrollView.this, i);
					break;
				}
			}
		}
	}
}
