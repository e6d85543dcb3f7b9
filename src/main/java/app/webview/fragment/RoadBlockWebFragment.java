package app.webview.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import app.callbacks.DataListener;
import app.listener.LaunchVideoListener;
import app.listener.WebViewActivityListener;
import app.util.AppLog;
import model.types.ErrorCode;

import com.veltavo.discoverygo.DiscoveryApplication;

public class RoadBlockWebFragment extends BaseWebFragment implements DataListener, LaunchVideoListener
{
	public static final String TAG = AppLog.truncateTag(RoadBlockWebFragment.class.getSimpleName());
	public String mHref;
	public LaunchVideoListener mRoadBlockActivityLaunchVideoListener;
	public boolean isWebViewAvailable;
	/**
	 * Set by onReceivedError so that the onPageFinished following a failed load doesn't mark data
	 * loaded; cleared by onDone before each reload.
	 */
	private boolean mPageLoadFailed;

	@Override
	public void onPageFinished(WebView view, String url)
	{
		AppLog.d(TAG);
		super.onPageFinished(view, url);
		if (getWebViewActivityListener() != null)
		{
			// Reports the application's current URL, not the url argument of the page that just
			// finished.
			getWebViewActivityListener().onUrlOpened(DiscoveryApplication.mInstance.getCurrentUrl());
		}
		if (!mPageLoadFailed)
		{
			onFragmentDataLoaded();
		}
		AppLog.d(TAG);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		/** if the url contains go://videos/ */
		boolean isUrlMatching = (url != null && url.contains("go://videos/"));

		if (isUrlMatching)
		{
			/** Get the video id */
			String videoId = url.substring(url.indexOf("go://videos/") + 12);

			AppLog.d(TAG, "shouldWebViewOverrideUrlLoading for " + url + ", launching videoId " + videoId);
			AppLog.d(TAG, "shouldWebViewOverrideUrlLoading webView URL is : " + getWebView().getUrl());
			// Saves the URL the web view is currently showing on the application object before the
			// video is launched.
			DiscoveryApplication.mInstance.setWebViewUrl(getWebView().getUrl());

			launchVideo(videoId);
			return true;
		}
		else
		{
			AppLog.d(TAG, "shouldWebViewOverrideUrlLoading for " + url + ", isUrlMatching: false");
		}
		// Any URL without the prefix, or a null URL, falls through to the base class decision.
		return super.shouldOverrideUrlLoading(view, url);
	}
	@Override
	public void onDone()
	{
		AppLog.d(TAG);
		// Any load in progress is stopped first, so the reload starts from the loader view with
		// data marked unloaded and no failure recorded.
		stopLoading();
		showLoaderView();
		setIsFragmentDataLoaded(false);
		mPageLoadFailed = false;
		// If onCreate found no arguments, mHref was never set and is still null here.
		loadUrl(mHref);
	}

	@Override
	public void onAttach(Activity activity)
	{
		AppLog.d(TAG);
		super.onAttach(activity);
		try
		{
			// Both casts fail fast with a ClassCastException naming the activity when it lacks the
			// required interface.
			mWebViewActivityListener = (WebViewActivityListener) activity;
		}
		catch (ClassCastException e)
		{
			throw new ClassCastException(activity.toString() + " must implement IWebViewActivityListener");
		}

		try
		{
			mRoadBlockActivityLaunchVideoListener = (LaunchVideoListener) activity;
		}
		catch (ClassCastException e)
		{
			throw new ClassCastException(activity.toString() + " must implement IRoadBlockActivityListener.ILaunchVideoActivityListener");
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		AppLog.d(TAG);
		super.onCreate(savedInstanceState);

		final Bundle arguments = getArguments();
		if (arguments == null)
		{
			// Returning early leaves mHref null, and the error view is shown instead of a page.
			showAndTrackErrorView(ErrorCode.UNKNOWN_APPLICATION_ERROR, "No arguments provided to " + TAG);
			return;
		}
		mHref = arguments.getString("href");
	}

	@Override
	public void onFragmentDataLoaded()
	{
		AppLog.d(TAG);
		showContentView();
		View view = getView();
		// If the fragment's view is gone, an error is shown and data stays unloaded, so the next
		// onResume reloads.
		if (view == null)
		{
			showAndTrackErrorView(ErrorCode.HOME_SCREEN_ERROR, "View has been destroyed");
			return;
		}
		setIsFragmentDataLoaded(true);
	}

	@Override
	public void onPause()
	{
		AppLog.d(TAG);
		super.onPause();
		// Only an unfinished load is stopped; a page that finished loading is left as it is.
		if (!isFragmentDataLoaded())
		{
			stopLoading();
		}
		AppLog.d(TAG, "onPause href is : " + mHref);
	}

	@Override
	public void onResume()
	{
		AppLog.d(TAG);
		// onDone runs before super.onResume, so it reloads whenever the last load didn't finish or
		// ended in an error.
		if (!isFragmentDataLoaded())
		{
			onDone();
			AppLog.d(TAG);
		}
		else
		{
			AppLog.d(TAG);
		}
		super.onResume();
	}

	@Override
	public String getHrefAnchor()
	{
		AppLog.d(TAG);
		// No anchor is used for this page.
		return null;
	}

	public void stopLoading()
	{
		AppLog.d(TAG);
		stopWebViewLoading();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		AppLog.d(TAG);
		super.onReceivedError(view, errorCode, description, failingUrl);

		// Clearing the loaded flag makes the next onResume reload the page.
		setIsFragmentDataLoaded(false);
		mPageLoadFailed = true;
		showAndTrackErrorView(ErrorCode.SETTINGS_ERROR, description);
	}

	@Override
	public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm)
	{
		AppLog.d(TAG);
		// The auth request is only logged; the handler is not used.
		AppLog.w(TAG);
	}

	@Override
	public void launchVideo(String videoId)
	{
		AppLog.d(TAG, "launchRoadblockVideo for videoId: " + videoId);

		// Delegates to the host activity that was captured in onAttach.
		mRoadBlockActivityLaunchVideoListener.launchVideo(videoId);
	}
}
