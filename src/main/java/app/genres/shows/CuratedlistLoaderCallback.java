/*
 * Receives CuratedlistLoader results on behalf of CuratedlistFragment. Each successful batch's
 * items go to the adapter. Only a success that arrives before the data counts as loaded also
 * stores the list and triggers the header layout. Errors are shown only while nothing has loaded,
 * so a failing later load leaves the displayed list in place.
 */
package app.genres.shows;

import android.content.Context;

import app.api.request.SignInRequiredException;
import app.callbacks.BaseCallback;
import app.util.AppLog;

import com.veltavo.discoverygo.models.api.Curatedlist;

import model.types.ErrorCode;

public class CuratedlistLoaderCallback extends BaseCallback<Curatedlist>
{
    public final CuratedlistFragment fragment;


    public CuratedlistLoaderCallback(CuratedlistFragment fragment)
    {
        this.fragment = fragment;
    }


    @Override
    public void onStarted()
    {
        AppLog.i();

        if (fragment.getVideoAdapter() != null)
        {
            fragment.getVideoAdapter().hideLoader();
        }
    }


    @Override
    public Context getContext()
    {
        // Gives no context once the fragment's activity is destroyed.
        return (fragment.isActivityDestroyed()) ? null : fragment.getActivity();
    }


    @Override
    public void onError(Exception e)
    {
        super.onError(e);

        if (!fragment.isFragmentDataLoaded())
        {
            // A sign-in failure invalidates the session instead of showing the generic list error.
            if (e instanceof SignInRequiredException)
            {
                fragment.onSessionInvalidated();
            }
            else
            {
                fragment.showAndTrackErrorView(ErrorCode.CURATEDLIST_ERROR, e.getMessage());
            }
        }
    }


    @Override
    public void onSuccess(Curatedlist curatedlist)
    {
        super.onSuccess(curatedlist);

        fragment.updateVideoItems(curatedlist.getItems());

        if (!fragment.isFragmentDataLoaded())
        {
            fragment.setCuratedlist(curatedlist);

            fragment.onFragmentDataLoaded();
        }
    }
}
