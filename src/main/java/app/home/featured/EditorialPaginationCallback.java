/*
 * Feeds loaded editorial collection pages into a PopularFragment's list. It hides the list's
 * loader when a load starts, and shows an error only while the fragment has no data yet.
 */
package app.home.featured;

import android.content.Context;

import model.types.ErrorCode;
import app.callbacks.BaseCallback;
import app.util.AppLog;

import com.veltavo.discoverygo.models.api.EditorialCollection;

public class EditorialPaginationCallback extends BaseCallback<EditorialCollection>  {

	public final PopularFragment fragment;

	public EditorialPaginationCallback(PopularFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStarted() {
		AppLog.trace();
		if (PopularFragment.getPopularAdapter(fragment) != null) {
			// Hiding is posted to the list's view, so the adapter is checked again inside the post
			// because it may be gone by the time the post runs.
			PopularFragment.getPopularRecyclerView(fragment).post(() -> { if (PopularFragment.getPopularAdapter(fragment) != null) PopularFragment.getPopularAdapter(fragment).hideLoader(); });
		}
	}

	@Override
	public Context getContext() {
		return !PopularFragment.isHostActivityDestroyed(fragment) ? fragment.getActivity() : null;
	}

	@Override
	public void onError(Exception error) {
		super.onError(error);

		if (!fragment.isFragmentDataLoaded()) {
			PopularFragment.showError(fragment, ErrorCode.FEATURED_COLLECTION_ERROR, error.getMessage());
		}
	}

	@Override
	public void onSuccess(EditorialCollection editorial) {
		PopularFragment.nextPageNumber(fragment);
		// The page counter is raised before the check, so only a count that lands below 2 passes
		// items to the base callback and adapter. For example, 0 becomes 1 and is applied; any
		// later result only hides the loader.
		if (PopularFragment.getPageNumber(fragment) < 2) {
			super.onSuccess(editorial);
			PopularFragment.updatePopularAdapter(fragment, editorial.getItems());
		}
		else {
			onStarted();
		}
	}
}
