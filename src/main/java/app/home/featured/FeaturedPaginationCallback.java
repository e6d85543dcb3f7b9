/*
 * Handles later pages of featured items. It hides the adapter's loader on start, sends loaded
 * items through the fragment's updateAdapters, and shows the error view only if the fragment has
 * no data yet.
 */
package app.home.featured;

import android.content.Context;

import model.types.ErrorCode;
import app.callbacks.BaseCallback;
import app.util.AppLog;

import com.veltavo.discoverygo.models.api.Featured;

public class FeaturedPaginationCallback extends BaseCallback<Featured> {

	public final HomeFeaturedFragment2 fragment;

	public FeaturedPaginationCallback(HomeFeaturedFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStarted() {
		AppLog.trace();
		if (HomeFeaturedFragment2.getHomeFeaturedAdapter(fragment) != null) {
			HomeFeaturedFragment2.getHomeFeaturedAdapter(fragment).hideLoader();
		}
	}

	@Override
	public Context getContext() {
		// A destroyed host activity yields a null context instead of the activity.
		Context context = HomeFeaturedFragment2.checkActivityDestroyed(fragment) ? null : fragment.getActivity();
		return context;
	}

	@Override
	public void onError(Exception error) {
		super.onError(error);

		// Once data is loaded, a failed later page gets only the base callback's handling, and the
		// items already shown stay.
		if (!fragment.isFragmentDataLoaded()) {
			HomeFeaturedFragment2.showErrorView(fragment, ErrorCode.FEATURED_COLLECTION_ERROR, error.getMessage());
		}
	}

	@Override
	public void onSuccess(Featured featured) {
		super.onSuccess(featured);
		HomeFeaturedFragment2.setFeaturedItems(fragment, featured.getItems());
	}
}
