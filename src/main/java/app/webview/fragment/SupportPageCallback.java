/*
 * Receives the result of a support page request and routes it back into its SupportPageFragment.
 * On success it hands the page's content and format to the fragment and then triggers rendering.
 * Sign-in failures invalidate the session, other errors show an error view, and cancellation is
 * only logged.
 */
package app.webview.fragment;

import app.presenter.async.WorkerListener;
import app.api.request.SignInRequiredException;
import app.util.AppLog;
import model.types.ErrorCode;

import com.veltavo.discoverygo.models.api.SupportPage;

class SupportPageCallback implements WorkerListener<SupportPage>
{
	private final SupportPageFragment fragment;

	SupportPageCallback(SupportPageFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(SupportPage supportPage)
	{
		fragment.setContent(supportPage.getContent());
		fragment.setFormat(supportPage.getFormat());
		// Content and format must be set first, because onFragmentDataLoaded switches on the
		// format.
		fragment.onFragmentDataLoaded();
	}

	@Override
	public void onCancelled()
	{
		AppLog.e(SupportPageFragment.TAG);
	}

	@Override
	public void onError(Exception exception)
	{
		AppLog.v(SupportPageFragment.TAG, exception.getMessage());
		if (exception instanceof SignInRequiredException)
		{
			fragment.invalidateSession();
		}
		else
		{
			fragment.showError(ErrorCode.SETTINGS_ERROR, exception.getMessage());
		}
	}
}
