/*
 * Loads a support page in two steps. First, onDone asks PageRepository for the page at the "href"
 * argument, and SupportPageCallback stores its content and format here and calls
 * onFragmentDataLoaded. That method renders the content as HTML for MARKUP and loads it as a URL
 * otherwise. onPageFinished then shows the content and marks data loaded, unless onReceivedError
 * has flagged a failure. onResume restarts the whole fetch while data isn't marked loaded, and
 * stopLoading cancels both the web view load and any pending request.
 */
package app.webview.fragment;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import app.callbacks.DataListener;
import app.content.fetch.FrontDoorManager;
import app.content.fetch.PageRepository;
import app.util.AppLog;
import model.types.ErrorCode;

import com.veltavo.discoverygo.models.api.enums.FormatEnum;
import com.veltavo.discoverygo.models.api.enums.RelEnum;

public class SupportPageFragment extends BaseWebFragment implements DataListener
{
	public static final String TAG = AppLog.truncateTag(SupportPageFragment.class.getSimpleName());
	public String mHref;
	public String mHrefAnchor;
	public FormatEnum mFormat;
	public String mContent;
	private boolean mPageLoadFailed;

	/**
	 * onDone calls stopLoading first, which sets this field to null, so every onDone creates a new
	 * PageRepository.
	 */
	public PageRepository mSupportPageTask;

	@Override
	public void onDone()
	{
		AppLog.i(TAG);
		stopLoading();
		showLoaderView();
		setIsFragmentDataLoaded(false);

		if (mSupportPageTask == null)
		{
			mSupportPageTask = new PageRepository();
		}
		mSupportPageTask.getSupportPageByHref2(getActivity(), mHref, new SupportPageCallback(this));
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		final Bundle arguments = getArguments();
		if (arguments == null)
		{
			showAndTrackErrorView(ErrorCode.UNKNOWN_APPLICATION_ERROR, "No arguments provided to " + TAG);
			return;
		}
		mHref = arguments.getString("href");
		String contactUrl = FrontDoorManager.getInstance().getLinkHref(RelEnum.CONTACT);
		// A href argument is required here: without one, mHref is null and calling equals on it
		// throws a NullPointerException.
		if (mHref.equals(contactUrl))
		{
			mOpenOutsideOfApp = true;
		}
		mHrefAnchor = arguments.getString("href_anchor");
	}

	@Override
	public void onFragmentDataLoaded()
	{
		AppLog.i(TAG);
		// The failure flag is cleared when new content is about to load, not in onDone.
		mPageLoadFailed = false;

		AppLog.i(TAG, "mFormat: %s", mFormat);
		AppLog.i(TAG, "mContent Length: %d", mContent == null ? 0 : mContent.length());

		// mFormat must be set before this runs, because switching on a null enum throws a
		// NullPointerException.
		switch (mFormat)
		{
			case MARKUP:
			{
				loadHtml(mContent);
				break;
			}
			default:
			{
				// Any format other than MARKUP is treated as a URL to load.
				loadUrl(mContent);
			}
		}
	}

	@Override
	public void onPause()
	{
		AppLog.i(TAG);
		super.onPause();

		if (!isFragmentDataLoaded())
		{
			stopLoading();
		}
	}

	@Override
	public void onResume()
	{
		AppLog.i(TAG);
		super.onResume();

		// Unlike in RoadBlockWebFragment, the reload check here runs after super.onResume.
		if (!isFragmentDataLoaded())
		{
			onDone();
		}
	}

	@Override
	public String getHrefAnchor()
	{
		return mHrefAnchor;
	}

	public void stopLoading()
	{
		AppLog.i(TAG);
		stopWebViewLoading();
		if (mSupportPageTask != null)
		{
			mSupportPageTask.cancelRequests();
			mSupportPageTask = null;
		}
	}

	void setContent(String content)
	{
		mContent = content;
	}

	void setFormat(FormatEnum format)
	{
		mFormat = format;
	}

	void invalidateSession()
	{
		super.onSessionInvalidated();
	}

	void showError(ErrorCode code, String description)
	{
		showAndTrackErrorView(code, description);
	}

	@Override
	public void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);
		// After a failed load, the error view stays in place and data stays unloaded, so the next
		// onResume fetches the page again.
		if (mPageLoadFailed)
		{
			return;
		}
		showContentView();
		setIsFragmentDataLoaded(true);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		super.onReceivedError(view, errorCode, description, failingUrl);

		mPageLoadFailed = true;
		setIsFragmentDataLoaded(false);
		showAndTrackErrorView(ErrorCode.SETTINGS_ERROR, description);
	}
}
