/*
 * Shows a pager of featured items. The first page comes from the Featured object in the fragment
 * arguments; later pages load when the user reaches the last page. onDone reads the initial items,
 * points a FeaturedLoader at the next-page URL and fills the adapters. The page listeners and
 * FeaturedPaginationCallback then reach back through the static helpers to load and add more.
 * While resumed, a Timer fires an AutoAdvanceTask at a fixed interval, which posts to an
 * AutoAdvanceHandler that moves the pager on; a drag pauses this and onPause stops it.
 */
package app.home.featured;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import app.ui.pager.FeaturedPagerAdapter;
import app.callbacks.DataListener;
import app.listeners.browse.FeaturedListener;
import app.listeners.browse.PlaceholderListener;
import app.listeners.video.FeaturedItemListener;
import app.adapters.HomeFeaturedAdapter;
import app.data.loaders.BasePagination;
import app.data.loaders.FeaturedLoader;
import app.util.AppLog;
import model.types.DeviceType;
import model.types.ErrorCode;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.Featured;
import com.veltavo.discoverygo.models.api.FeaturedItem;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeFeaturedFragment2 extends HomeFeaturedBaseFragment implements FeaturedListener, PlaceholderListener, DataListener {

	/**
	 * Used both as the delay before the first automatic page change and as the period between
	 * changes, in milliseconds: 5000 is five seconds.
	 */
	public static final long AUTO_ADVANCE_TIMER_INTERVAL = 5000L;
	/**
	 * The page indicator is made visible only when the initial item count is above this value.
	 */
	public static final int MIN_FEATURED_ITEMS = 1;
	public static final String BUNDLE_FEATURED = "featured";

	public String TAG = AppLog.tagFor(HomeFeaturedFragment2.class);

	public Featured mFeatured;
	public BasePagination mFeaturedPagination;
	public List<FeaturedItem> mFeaturedItems;
	public ViewPager mFeaturedViewPager;
	public HomeFeaturedAdapter mHomeFeaturedAdapter;
	public FeaturedPagerAdapter mFeaturedPagerAdapter;
	public FeaturedItemListener mHomeActivityFeaturedListener;

	/**
	 * Handler, timer and task are created together in startAutoAdvance and all set back to null in
	 * stopAutoAdvance.
	 */
	public Handler autoAdvanceHandler;
	public Timer autoAdvanceTimer;
	public TimerTask autoAdvanceTimerTask;
	/**
	 * Cleared while the user drags the pager. onPause and onResume stop or start the timer only
	 * when this is true.
	 */
	public boolean autoAdvanceEnabled = true;

	public HomeFeaturedFragment2() {}

	/* Lifecycle Methods for Setup and Teardown
     ******************************************************************************************** */
	@Override
	public void onAttach(final Context context) {
		super.onAttach(context);
		try {
			// If the host does not implement FeaturedItemListener, attaching fails with a
			// ClassCastException naming the context.
			mHomeActivityFeaturedListener = (FeaturedItemListener) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString() + " must implement IHomeActivityFeaturedListener");
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		AppLog.pause();
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		// Without arguments, or without a featured parcel, the error view is shown and mFeatured
		// stays null, which makes onDone return early.
		if (arguments == null) {
			showAndTrackErrorView(ErrorCode.FEATURED_COLLECTION_ERROR, new StringBuilder().append("No arguments provided to ").append(TAG).toString());
			return;
		}
		mFeatured = arguments.getParcelable(BUNDLE_FEATURED);
		if (mFeatured == null) {
			showAndTrackErrorView(ErrorCode.FEATURED_COLLECTION_ERROR, "Featured bundle is null");
		}
	}

	@Override
	public View onCreateDelegateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home_tab_featuredpage_featured, container, false);

		// Tablets use the rv_featured pager with TabletFeaturedPageListener; other devices use
		// vp_featured with FeaturedPageListener. Both get a FeaturedPagerAdapter on the child
		// fragment manager and a circle indicator.
		if (getDeviceForm(getActivity())== DeviceType.Tablet) {
			mFeaturedViewPager = (ViewPager) view.findViewById(R.id.rv_featured);
			CirclePageIndicator circleIndicator;

			if (mFeaturedViewPager != null) {
				Resources resources = getActivity().getResources();
				int gridSpacing = resources.getDimensionPixelSize(R.dimen.shows_az_divider_space);
				LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

				layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

				mFeaturedPagerAdapter = new FeaturedPagerAdapter(getChildFragmentManager());
				mFeaturedViewPager.setAdapter(mFeaturedPagerAdapter);

				circleIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator_circles);
				// Visibility is decided before the indicator is attached to the pager. This code
				// only ever makes it visible, never hides it.
				updateIndicatorVisibility(circleIndicator);
				circleIndicator.setViewPager(mFeaturedViewPager);

				mFeaturedViewPager.addOnPageChangeListener(new TabletFeaturedPageListener(this));
			}
		}
		else {
			mFeaturedViewPager = (ViewPager) view.findViewById(R.id.vp_featured);
			CirclePageIndicator circleIndicator;

			if (mFeaturedViewPager != null) {

				mFeaturedPagerAdapter = new FeaturedPagerAdapter(getChildFragmentManager());
				mFeaturedViewPager.setAdapter(mFeaturedPagerAdapter);

				circleIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator_circles);
				updateIndicatorVisibility(circleIndicator);
				circleIndicator.setViewPager(mFeaturedViewPager);

				mFeaturedViewPager.addOnPageChangeListener(new FeaturedPageListener(this));
			}
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		AppLog.pause();
		// The pager and adapters are dropped along with the view and the loader is canceled;
		// mFeaturedItems keeps its list.
		mFeaturedViewPager = null;
		mHomeFeaturedAdapter = null;
		mFeaturedPagerAdapter = null;
		clearPagination();
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		AppLog.pause();
		mHomeActivityFeaturedListener = null;
		super.onDetach();
	}

	@Override
	public void onFragmentDataLoaded() {
		AppLog.pause();
		// A missing or empty list counts as a load error, so the loaded flag stays false and the
		// next onResume runs onDone again.
		if (mFeaturedItems == null || mFeaturedItems.size() == 0) {
			showAndTrackErrorView(ErrorCode.FEATURED_COLLECTION_ERROR, "Featured items is null or empty");
		}
		else {
			if (mFeaturedViewPager != null) {
				// Each successful load scrolls back to the first page with animation.
				mFeaturedViewPager.setCurrentItem(0, true);
			}
			showContentView();
			setIsFragmentDataLoaded(true);
		}
	}

	@Override
	public void onPause() {
		AppLog.pause();
		super.onPause();
		// An unfinished load is canceled. A loaded fragment instead copies the adapter's current
		// items into mFeaturedItems, preferring the HomeFeaturedAdapter when both exist.
		if (!isFragmentDataLoaded()) {
			clearPagination();
		}
		else {
			if (mHomeFeaturedAdapter != null) {
				mFeaturedItems = mHomeFeaturedAdapter.getItems();
			}
			else if (mFeaturedPagerAdapter != null) {
				mFeaturedItems = mFeaturedPagerAdapter.getFeaturedItems();
			}
		}

		// If the user was dragging at pause time, the flag is false and the timer was already
		// stopped by setAutoAdvanceEnabled.
		if (autoAdvanceEnabled) {
			stopAutoAdvance();
		}
	}

	@Override
	public void onResume() {
		AppLog.pause();
		super.onResume();
		if (!isFragmentDataLoaded()) {
			onDone();
		}

		// startAutoAdvance stops any existing timer first, so repeated resumes leave just one
		// timer running.
		if (autoAdvanceEnabled) {
			startAutoAdvance();
		}
	}

	/* Pagination and Data Methods
     ******************************************************************************************** */
	public void clearPagination() {
		AppLog.trace();
		// Does nothing when no loader exists.
		if (mFeaturedPagination != null) {
			mFeaturedPagination.cancelTask();
			mFeaturedPagination = null;
		}
	}

	public final void stopAutoAdvance() {
		if (autoAdvanceHandler != null) {
			// removeCallbacksAndMessages(null) drops every queued advance message, so one already
			// posted by the timer thread does not turn the page after stopping.
			autoAdvanceHandler.removeCallbacksAndMessages(null);
			autoAdvanceHandler = null;
		}

		if (autoAdvanceTimerTask != null) {
			autoAdvanceTimerTask.cancel();
			autoAdvanceTimerTask = null;
		}

		if (autoAdvanceTimer != null) {
			// Timer.cancel discards any remaining scheduled tasks and lets the timer's thread end.
			autoAdvanceTimer.cancel();
			autoAdvanceTimer = null;
		}
	}

	public final void startAutoAdvance() {
		stopAutoAdvance();
		// The handler is created before the task and timer because the task looks the handler up
		// through the fragment on each run.
		autoAdvanceHandler = new AutoAdvanceHandler(this);
		autoAdvanceTimerTask = new AutoAdvanceTask(this);
		autoAdvanceTimer = new Timer();
		// Fixed-rate scheduling with equal delay and period: starting at 0 s, the pager advances
		// at 5 s, 10 s, 15 s and so on.
		autoAdvanceTimer.scheduleAtFixedRate(autoAdvanceTimerTask, AUTO_ADVANCE_TIMER_INTERVAL, AUTO_ADVANCE_TIMER_INTERVAL);
	}

	@Override
	public void onDone() {
		AppLog.pause();
		// Because the loader is cleared first, the null check below always creates a fresh
		// FeaturedLoader.
		clearPagination();
		if (mFeatured == null) {
			return;
		}
		mFeaturedItems = mFeatured.getItems();

		if (mHomeFeaturedAdapter != null) {
			mHomeFeaturedAdapter.clearItems();
		}

		if (mFeaturedPagination == null) {
			mFeaturedPagination = new FeaturedLoader(null, new FeaturedPaginationCallback(this));
		}
		// The loader is pointed at the next-page URL from the payload's embedded pagination, so
		// loadNextPage fetches the page after the items already held.
		mFeaturedPagination.setNextUrl(mFeatured.getEmbedPagination().getNext());

		// updateAdapters ignores a null or empty list, and onFragmentDataLoaded then shows the
		// error view for that case.
		updateAdapters(mFeaturedItems);
		onFragmentDataLoaded();
	}

	/* Item Click and Select Methods
     ******************************************************************************************** */
	@Override
	public void onFeaturedTapped(FeaturedItem featuredItem) {
		mHomeActivityFeaturedListener.onFeaturedSelected(featuredItem);
	}

	public final void updateAdapters(@Nullable List<FeaturedItem> featuredItems) {
		//Pass the featured items to both adapters.
		if (featuredItems != null && featuredItems.size() > 0) {
			// The home adapter gets setItems while the pager adapter gets addItems; later pages
			// from FeaturedPaginationCallback reach the pager this way.
			if (mHomeFeaturedAdapter != null) {
				mHomeFeaturedAdapter.setItems(featuredItems);
			}

			if (mFeaturedPagerAdapter != null) {
				mFeaturedPagerAdapter.addItems(featuredItems);
			}
		}
	}

	public static void setAutoAdvanceEnabled(HomeFeaturedFragment2 fragment, boolean autoAdvanceEnabled) {
		// Only a change of value acts. A drag stops the timer once, and idle restarts it, so the
		// next automatic change comes a full interval after the user lets go. Idle after an
		// automatic scroll finds the flag already true and does nothing.
		if (fragment.autoAdvanceEnabled != autoAdvanceEnabled) {
			fragment.autoAdvanceEnabled = autoAdvanceEnabled;
			if (fragment.autoAdvanceEnabled) {
				fragment.startAutoAdvance();
			} else {
				fragment.stopAutoAdvance();
			}
		}
	}

	public final void updateIndicatorVisibility(CirclePageIndicator circleIndicator) {
		// For example, two or more initial items (more than MIN_FEATURED_ITEMS, which is 1) show
		// the indicator; a single item leaves the layout's visibility unchanged.
		if (mFeatured != null && mFeatured.getItems() != null && mFeatured.getItems().size() > MIN_FEATURED_ITEMS) {
			circleIndicator.setVisibility(View.VISIBLE);
		}
	}

	public static boolean checkActivityDestroyed(HomeFeaturedFragment2 fragment) {
		return fragment.isActivityDestroyed();
	}

	public static FeaturedPagerAdapter getFeaturedPagerAdapter(HomeFeaturedFragment2 fragment) {
		return fragment.mFeaturedPagerAdapter;
	}

	public static BasePagination getFeaturedPagination(HomeFeaturedFragment2 fragment) {
		// Creates the loader lazily when none exists, so the page listeners always receive a
		// loader.
		if (fragment.mFeaturedPagination == null) {
			fragment.mFeaturedPagination = new FeaturedLoader(null, new FeaturedPaginationCallback(fragment));
		}
		return fragment.mFeaturedPagination;
	}

	public static void setFeaturedItems(HomeFeaturedFragment2 fragment, List<FeaturedItem> featuredItems) {
		fragment.updateAdapters(featuredItems);
	}

	public static HomeFeaturedAdapter getHomeFeaturedAdapter(HomeFeaturedFragment2 fragment) {
		return fragment.mHomeFeaturedAdapter;
	}

    public static ViewPager getFeaturedViewPager(HomeFeaturedFragment2 fragment) {
        return fragment.mFeaturedViewPager;
    }

    public static void showErrorView(HomeFeaturedFragment2 fragment, ErrorCode errorCode, String errorMessage) {
		fragment.showAndTrackErrorView(errorCode, errorMessage);
	}

	/**
	 * Null whenever auto-advance is stopped.
	 */
	public static Handler getAutoAdvanceHandler(HomeFeaturedFragment2 fragment) {
		return fragment.autoAdvanceHandler;
	}
}
