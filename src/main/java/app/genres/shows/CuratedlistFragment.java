/*
 * Shows one curated list: a background image, name and description above a sliding panel that
 * holds a vertical list of the list's items. onCreate reads the list's href from the arguments.
 * onResume starts a load through onDone whenever data is not yet loaded. CuratedlistLoaderCallback
 * passes results to updateVideoItems and, on the first success, to setCuratedlist and
 * onFragmentDataLoaded, which sets the texts and posts CuratedlistLayoutRunnable to size the panel
 * and mark the data loaded. Item selections and video actions go to the hosting activity, which
 * must implement app.listener.CuratedListListener.
 */
package app.genres.shows;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.adapters.CuratedlistVideoAdapter;
import app.analytics.tracking.AnalyticsTracker;
import app.callbacks.DataListener;
import app.util.CallbackUtil;
import app.data.loaders.BasePagination;
import app.data.loaders.CuratedlistLoader;
import app.listeners.browse.CuratedListListener;
import app.ui.decoration.BottomOffsetDecoration;
import app.util.AppLog;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.controls.slidingpanel.SlidingUpPanelLayout;
import com.veltavo.discoverygo.controls.views.CustomImageView;
import com.veltavo.discoverygo.models.api.Curatedlist;
import com.veltavo.discoverygo.models.api.CuratedlistItem;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.api.interfaces.IVideoContentModel;

import java.util.ArrayList;
import java.util.List;

import model.types.ErrorCode;

public class CuratedlistFragment extends AbstractContentFragment implements CuratedListListener, DataListener
{
    /**
     * Hosting activity, set in onAttach. Every selection and video callback below is relayed to
     * it.
     */
    public app.listener.CuratedListListener mCuratedlistActivityListener;

    public CustomImageView mCuratedlistBackground;
    public CuratedlistVideoAdapter mCuratedlistVideoAdapter;
    public View mShowMetadataContainer;
    public RecyclerView mCuratedlistVideosRecyclerView;
    public SlidingUpPanelLayout mSlidingUpPanelLayout;
    public TextView mShowNameTextView;
    public TextView mDescriptionTextView;
    /**
     * Href of the list to load, read from the "curatedlist_href" argument and handed to
     * CuratedlistLoader in onDone.
     */
    public String mCuratedlistHref;
    /**
     * Current loader. It is null when no load is running or after releasePagination, and onDone
     * only builds a new one while this is null.
     */
    public BasePagination mCuratedlistPagination;
    /**
     * Loaded list. onDone clears it and the loader callback sets it on the first success. It
     * outlives the view, so onCreateDelegateView can rebind without a new load.
     */
    public Curatedlist mCuratedlist;
    /**
     * Snapshot of the adapter's items, taken in onPause once data is loaded and used to refill the
     * adapter of a recreated view.
     */
    public List<CuratedlistItem> mCuratedlistItems;

    public String TAG = AppLog.tagFor(CuratedlistFragment.class);


    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            // The cast fails if the activity does not implement the listener; the catch rethrows
            // with a message naming the activity.
            mCuratedlistActivityListener = (app.listener.CuratedListListener) activity;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(CallbackUtil.buildCastMessage(activity, new StringBuilder(), " must implement ICuratedlistActivityListener"));
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Process our arguments
        Bundle arguments = getArguments();
        // Without arguments there is no href, so the error view is shown and mCuratedlistHref
        // stays null.
        if (arguments == null)
        {
            showAndTrackErrorView(ErrorCode.CURATEDLIST_ERROR, CallbackUtil.newMessageBuilder("No arguments provided to ").append(TAG).toString());
            return;
        }

        mCuratedlistHref = arguments.getString("curatedlist_href");
        // A null, empty or whitespace-only href (for example "  ", whose trimmed length is 0) is
        // reported through the error view.
        if (mCuratedlistHref == null || TextUtils.getTrimmedLength(mCuratedlistHref) == 0)
        {
            showAndTrackErrorView(ErrorCode.CURATEDLIST_ERROR, "Curatedlist Href bundle is null or empty");
            return;
        }
    }


    @Override
    public View onCreateDelegateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_curatedlist, container, false);

        mCuratedlistBackground = (CustomImageView) v.findViewById(R.id.img_curatedlist_bg);
        mShowMetadataContainer = v.findViewById(R.id.container_curatedlist_metadata);
        mShowNameTextView = (TextView) v.findViewById(R.id.txt_curatedlist_name);
        mDescriptionTextView = (TextView) v.findViewById(R.id.txt_curatedlist_description);

        // Vertical gap that BottomOffsetDecoration adds below each row.
        int gapMargin = getActivity().getResources().getDimensionPixelSize(R.dimen.row_show_video_divider_space);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mCuratedlistVideosRecyclerView = (RecyclerView) v.findViewById(R.id.rv_videos);
        RecyclerView.ItemAnimator animator = mCuratedlistVideosRecyclerView.getItemAnimator();
        // Change animations are turned off, so updating an existing row does not run a change
        // animation.
        if (animator instanceof SimpleItemAnimator)
        {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        mCuratedlistVideosRecyclerView.setLayoutManager(layoutManager);
        mCuratedlistVideosRecyclerView.addItemDecoration(new BottomOffsetDecoration(gapMargin));
        // The adapter is given this fragment, which implements CuratedListListener.
        mCuratedlistVideoAdapter = new CuratedlistVideoAdapter(getDeviceForm(inflater.getContext()), this);
        mCuratedlistVideosRecyclerView.setAdapter(mCuratedlistVideoAdapter);

        mSlidingUpPanelLayout = (SlidingUpPanelLayout) v.findViewById(R.id.sliding_layout);
        mSlidingUpPanelLayout.setEnableDragViewTouchEvents(true);
        mSlidingUpPanelLayout.setPanelSlideListener(new CuratedlistPanelListener(this));
        mSlidingUpPanelLayout.setScrollableView(mCuratedlistVideosRecyclerView, 0);

        // When a list and an item snapshot survived a view recreation, the new adapter is refilled
        // and the header redrawn with no new load. An empty snapshot leaves the adapter empty.
        // onFragmentDataLoaded needs mCuratedlist to be non-null, which this check ensures.
        if (mCuratedlist != null && mCuratedlistItems != null)
        {
            if (mCuratedlistVideoAdapter != null)
            {
                if (mCuratedlistItems.size() > 0)
                {
                    mCuratedlistVideoAdapter.setItems(mCuratedlistItems);
                }
            }

            onFragmentDataLoaded();
        }

        return v;
    }


    @Override
    public void onDestroyView()
    {
        AppLog.d();

        // Views and the adapter are dropped with the view and any running load is cancelled.
        // mCuratedlist and mCuratedlistItems are kept for the next view.
        mCuratedlistBackground = null;
        mCuratedlistVideoAdapter = null;
        mCuratedlistVideosRecyclerView = null;
        mSlidingUpPanelLayout = null;
        mShowMetadataContainer = null;
        mShowNameTextView = null;
        mDescriptionTextView =  null;

        releasePagination();

        super.onDestroyView();
    }


    @Override
    public void onFragmentDataLoaded()
    {
        AppLog.d();

        // The analytics page name is this label, a space, then the list name.
        String pageName = getString(R.string.analytics_pageview_curated_list);

        AnalyticsTracker.trackShowView(getActivity(), pageName + " " + mCuratedlist.getName(), getString(R.string.analytics_screentype_curated_list), null);

        mShowNameTextView.setText(mCuratedlist.getName());
        // The description view is null-checked before its text is set.
        if (mDescriptionTextView != null)
        {
            mDescriptionTextView.setText(mCuratedlist.getDescription());
        }

        // Posted rather than run now, so the runnable reads the background and description sizes
        // after the next layout pass.
        getUiHandler().post(new CuratedlistLayoutRunnable(this));
    }


    @Override
    public void onPause()
    {
        AppLog.d();

        super.onPause();

        // An unfinished load is cancelled on pause, and onResume restarts it from scratch through
        // onDone. Once data is loaded, the adapter's items are saved so a recreated view can reuse
        // them.
        if (!isFragmentDataLoaded())
        {
            releasePagination();
        }
        else
        {
            if (mCuratedlistVideoAdapter != null)
                mCuratedlistItems = mCuratedlistVideoAdapter.getItems();
        }
    }

    @Override
    public void onResume()
    {
        AppLog.d();

        super.onResume();

        // If nothing is loaded yet (first start, or a load cancelled in onPause), a full load
        // starts; otherwise only the visible rows are refreshed.
        if (!isFragmentDataLoaded())
        {
            onDone();
        }
        else if (mCuratedlistVideoAdapter != null)
        {
            AppLog.i();
            mCuratedlistVideoAdapter.refreshVisibleItems(mCuratedlistVideosRecyclerView);
        }
    }


    /**
     * Cancels the loader's task and forgets the loader, so the next onDone builds a fresh one. It
     * does nothing when no loader exists, so repeated calls are harmless.
     */
    public void releasePagination()
    {
        AppLog.i();

        if (mCuratedlistPagination != null)
        {
            mCuratedlistPagination.cancelTask();
            mCuratedlistPagination = null;
        }
    }


    public void setCuratedlist(Curatedlist curatedlist)
    {
        this.mCuratedlist = curatedlist;
    }


    @Override
    public void onDone()
    {
        AppLog.d();

        // The previous loader is cancelled first, so the null check below always creates a new
        // loader for this load.
        releasePagination();

        showLoaderView();

        // Clearing the flag makes the callback treat the next success as the first one and install
        // the list.
        setIsFragmentDataLoaded(false);

        mCuratedlist = null;
        // An empty list rather than null, so the snapshot is non-null while the reload runs.
        mCuratedlistItems = new ArrayList<>();

        // Emptied so rows from the previous list are not shown behind the loader view.
        if (mCuratedlistVideoAdapter != null)
            mCuratedlistVideoAdapter.clearItems();

        if (mCuratedlistPagination == null)
        {
            mCuratedlistPagination = new CuratedlistLoader(mCuratedlistHref, new CuratedlistLoaderCallback(this));
            CallbackUtil.attachPagination(mCuratedlistVideosRecyclerView, mCuratedlistPagination);
        }

        // Results arrive through CuratedlistLoaderCallback.
        mCuratedlistPagination.start();
    }


    @Override
    public void onCuratedSelected(CuratedlistItem curatedlistItem)
    {
        // Only an item whose payload is a video model is recorded as the last clicked video, but
        // every item is forwarded to the activity.
        if (curatedlistItem.getItem() instanceof IVideoContentModel)
            setLastVideoClicked((IVideoContentModel) curatedlistItem.getItem());
        mCuratedlistActivityListener.onCuratedListItemSelected(curatedlistItem);
    }


    @Override
    public void onCategorySelected(ErrorCode errorCode)
    {
        // Shows the error view for the given code, with no message.
        showAndTrackErrorView(errorCode, null);
    }


    /**
     * Called with each loaded batch. Null or empty batches are ignored so existing rows stay, and
     * nothing happens once onDestroyView has dropped the adapter.
     */
    public void updateVideoItems(List<CuratedlistItem> items)
    {
        if (mCuratedlistVideoAdapter != null)
        {
            if (items != null && items.size() > 0)
                mCuratedlistVideoAdapter.setItems(items);
        }
    }


    /**
     * The three video callbacks map to differently named activity methods: opened goes to
     * onVideoDownloaded, highlighted to onVideoPlayed and info to onVideoQueued.
     */
    @Override
    public void onVideoOpened(Video video)
    {
        mCuratedlistActivityListener.onVideoDownloaded(video);
    }


    @Override
    public void onVideoHighlighted(Video video)
    {
        mCuratedlistActivityListener.onVideoPlayed(video);
    }


    @Override
    public void onVideoInfo(Video video)
    {
        mCuratedlistActivityListener.onVideoQueued(video);
    }


    /**
     * The getters below give the layout runnable, the loader callback and the panel listener
     * access to views and state. The view getters return null after onDestroyView.
     */
    public View getShowMetadataContainer()
    {
        return mShowMetadataContainer;
    }


    public CustomImageView getCuratedlistBackground()
    {
        return mCuratedlistBackground;
    }


    public Curatedlist getCuratedlist()
    {
        return mCuratedlist;
    }


    public TextView getDescriptionTextView()
    {
        return mDescriptionTextView;
    }


    public SlidingUpPanelLayout getSlidingUpPanelLayout()
    {
        return mSlidingUpPanelLayout;
    }


    public app.listener.CuratedListListener getActivityListener()
    {
        return mCuratedlistActivityListener;
    }


    public CuratedlistVideoAdapter getVideoAdapter()
    {
        return mCuratedlistVideoAdapter;
    }
}
