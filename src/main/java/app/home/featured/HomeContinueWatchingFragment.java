/*
 * Shows a horizontal row of videos to continue watching. onDone cancels any running loader,
 * creates a paged media loader bound to the list and begins it. setContinueWatchingItems wraps the
 * returned media in MyVideosItem objects and replaces the adapter's items, retrying once on an
 * empty result. Taps are forwarded to the host activity, which must implement VideoSelectListener.
 * A new load starts on every resume while the activity is alive.
 */
package app.home.featured;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.ui.decoration.BottomRightSpaceDecoration;
import app.listeners.video.VideoSelectListener;
import app.callbacks.DataListener;
import app.adapters.ContinueWatchingAdapter;
import app.data.loaders.BasePagination;
import app.data.loaders.PagedMediaLoader;
import app.listeners.browse.MyVideosListener;
import app.listeners.browse.PlaceholderListener;
import app.util.CallbackUtil;
import app.util.AppLog;
import model.types.ErrorCode;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.api.interfaces.IVideoContentModel;
import com.veltavo.discoverygo.models.myvideos.MyVideosItem;
import com.veltavo.models.interfaces.api.IMediaContent;

import java.util.List;

public class HomeContinueWatchingFragment extends HomeFeaturedBaseFragment implements MyVideosListener, PlaceholderListener, DataListener {
	public String TAG = AppLog.tagFor(HomeContinueWatchingFragment.class);

	/**
	 * Null when no load is running; clearPagination cancels it and sets it back to null.
	 */
	public BasePagination mContinueWatchingPagination;
	public TextView mHeaderTextView;
	public RecyclerView mContinueWatchingRecyclerView;
	public ContinueWatchingAdapter mContinueWatchingAdapter;
	public VideoSelectListener mHomeActivityContinueWatchingListener;
	/**
	 * Starts false and is set when an empty result triggers a reload, so an empty list is retried
	 * only once.
	 */
	public boolean reloadData = false;

	public HomeContinueWatchingFragment() {}

	@Override
	public void onVideoFavorited(Video favoritedVideo) {
		AppLog.resume();
	}

	@Override
	public void onVideoUnfavorited(Video unfavoritedVideo) {
		AppLog.resume();
	}

	/* Lifecycle Methods for Setup and Teardown
     ******************************************************************************************** */
	@Override
	public void onAttach(final Activity activity) {
		AppLog.resume();
		super.onAttach(activity);
		try {
			// If the host does not implement VideoSelectListener, attaching fails with a
			// ClassCastException naming the activity.
			mHomeActivityContinueWatchingListener = (VideoSelectListener) activity;
		}
		catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement IHomeActivityContinueWatchingListener");
		}
	}

	@Override
	public View onCreateDelegateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		AppLog.pause();
		View view = inflater.inflate(R.layout.fragment_home_tab_featuredpage_continue_watching, container, false);

		mHeaderTextView = (TextView) view.findViewById(R.id.txt_continue_watching_header);
		mContinueWatchingRecyclerView = (RecyclerView) view.findViewById(R.id.rv_continue_watching);

		// Without the list view in the layout, no adapter is created, and setContinueWatchingItems
		// then ignores every result.
		if (mContinueWatchingRecyclerView != null) {
			Resources resources = getActivity().getResources();
			int gridSpacing = resources.getDimensionPixelSize(R.dimen.shows_az_divider_space);
			LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
			layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			mContinueWatchingRecyclerView.addItemDecoration(new BottomRightSpaceDecoration(0, gridSpacing));

			// The adapter receives the header label's text exactly as inflated from the layout.
			mContinueWatchingAdapter = new ContinueWatchingAdapter(getActivity(), mHeaderTextView.getText().toString(), this);
			final RecyclerView.ItemAnimator itemAnimator = mContinueWatchingRecyclerView.getItemAnimator();
			if (itemAnimator instanceof SimpleItemAnimator) {
				//Turn off default change animations.
				((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
			}
			mContinueWatchingRecyclerView.setLayoutManager(layoutManager);
			mContinueWatchingRecyclerView.setAdapter(mContinueWatchingAdapter);
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		AppLog.resume();
		// Views and adapter are released and the running loader is canceled.
		// setContinueWatchingItems does nothing while the adapter is null.
		mContinueWatchingRecyclerView = null;
		mContinueWatchingAdapter = null;
		clearPagination();
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		AppLog.resume();
		// Cleared so the fragment keeps no reference to the detached activity.
		mHomeActivityContinueWatchingListener = null;
		super.onDetach();
	}

	@Override
	public void onFragmentDataLoaded() {
		AppLog.resume();
		// Content is shown before the loaded flag is set; onPause reads this flag to decide
		// whether to restart loading.
		showContentView();
		setIsFragmentDataLoaded(true);
	}

	@Override
	public void onPause() {
		AppLog.resume();
		super.onPause();
		// A load that has not finished by pause is restarted through onDone, which cancels the
		// pending loader first.
		if (!isFragmentDataLoaded()) {
			onDone();
		}
	}

	@Override
	public void onResume() {
		AppLog.resume();
		super.onResume();
		// Each resume with a live activity starts a fresh load, whether or not data was loaded
		// before.
		if (!isActivityDestroyed()) {
			onDone();
		}
	}

	/* Pagination and Data Methods
     ******************************************************************************************** */
	public void clearPagination() {
		AppLog.trace();
		// Does nothing when no loader exists; otherwise the task is canceled before the reference
		// is dropped.
		if (mContinueWatchingPagination != null) {
			mContinueWatchingPagination.cancelTask();
			mContinueWatchingPagination = null;
		}
	}

	@Override
	public void onDone() {
		AppLog.resume();
		clearPagination();
		if (!isActivityDestroyed()) {
			// clearPagination just ran, so this is always null and each call builds a new loader
			// bound to the list view.
			if (mContinueWatchingPagination == null) {
				mContinueWatchingPagination = new PagedMediaLoader(null, new ContinueWatchingLoadCallback(this));
				CallbackUtil.bindPagination(mContinueWatchingRecyclerView, mContinueWatchingPagination);
			}
			// The load starts only after binding, so the loader is attached to the list before
			// results can arrive.
			mContinueWatchingPagination.begin();
		}
		else {
			// With a destroyed activity no load starts, and the fragment is simply marked loaded.
			onFragmentDataLoaded();
		}
	}

	public static void setContinueWatchingItems(HomeContinueWatchingFragment fragment, List mediaContents) {
		if (fragment.mContinueWatchingAdapter != null && mediaContents != null) {
			// Each media entry is wrapped one-to-one. For example, three media contents become
			// three MyVideosItem entries that replace whatever the adapter held.
			List myVideosItems = (List) Stream.of(mediaContents).map((Function<IMediaContent, MyVideosItem>) MyVideosItem::new).collect(Collectors.toList());

			fragment.mContinueWatchingAdapter.clearItems();
			fragment.mContinueWatchingAdapter.setItems(myVideosItems);
			//Reload once when an empty list comes back.
			if (mediaContents.size() == 0 && !fragment.reloadData) {
				// The flag is set before onDone runs, so a second empty result skips this branch
				// and the empty list stays shown.
				fragment.reloadData = true;
				fragment.onDone();
			}
		}
	}

	/* Item Click and Select Methods
     ******************************************************************************************** */
	@Override
	public void onMyVideoTapped(MyVideosItem myVideosItem) {
		AppLog.resume();
		mHomeActivityContinueWatchingListener.onMyVideoSelected(myVideosItem);
		if (myVideosItem.getItem() instanceof IVideoContentModel) {
			// Every tapped item is forwarded. Only content that is an IVideoContentModel is also
			// recorded as the last video clicked.
			setLastVideoClicked((IVideoContentModel) myVideosItem.getItem());
		}
	}

	@Override
	public void onVideoTapped(Video video) {
		AppLog.resume();
		mHomeActivityContinueWatchingListener.onVideoSelected(video);
	}

	/**
	 * These static helpers give access to the fragment's activity state, session handling, views
	 * and error display through a fragment argument.
	 */
	public static boolean checkActivityDestroyed(HomeContinueWatchingFragment fragment) {
		return fragment.isActivityDestroyed();
	}

	public static void invalidateSession(HomeContinueWatchingFragment fragment) {
		fragment.onSessionInvalidated();
	}

	public static ContinueWatchingAdapter getContinueWatchingAdapter(HomeContinueWatchingFragment fragment) {
		return fragment.mContinueWatchingAdapter;
	}

	public static RecyclerView getContinueWatchingRecyclerView(HomeContinueWatchingFragment fragment) {
		return fragment.mContinueWatchingRecyclerView;
	}

	public static void showErrorView(HomeContinueWatchingFragment fragment, ErrorCode errorCode, String errorMessage) {
		fragment.showAndTrackErrorView(errorCode, errorMessage);
	}
}
