/*
 * A show detail screen that loads one show by href or by id and renders its header, season or
 * category drop-downs, an episodes list and an extras list. onCreate reads the arguments, and
 * onResume calls onDone while no data is loaded. onDone cancels pending work and starts either
 * loadShow or a lookup by id. onFragmentDataLoaded then renders whatever mShow, mSeasons,
 * mCurrentSeason, mLatestEpisodes and mMoreshows hold. Episodes come either from the
 * latest-episodes snapshot or from a paged season request, and the two sources swap scroll
 * listeners on the same RecyclerView. User actions arriving through the listener interfaces are
 * forwarded to the host activity or sent to analytics.
 */
package app.show.details;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.adapters.CategoryDropDownAdapter;
import app.adapters.SeasonDropDownAdapter;
import app.adapters.ShelfAdapter;
import app.adapters.ShowVideoAdapter;
import app.data.loaders.BasePagination;
import app.data.loaders.VideosLoader;
import app.pagination.scroll.EndlessScrollListener;
import app.ui.decoration.BottomOffsetDecoration;
import app.genres.shows.AbstractContentFragment;
import app.listener.ShowVideoActionListener;
import app.listeners.browse.ContentListener;
import app.listeners.browse.ControlListener;
import app.listeners.browse.LifecycleListener;
import app.listeners.browse.PlayerControlListener;
import app.callbacks.DataListener;
import app.auth.AppPrefs;
import app.analytics.tracking.AnalyticsTracker;
import app.myvideos2.MyVideosManager;
import app.content.fetch.ContentLoader;
import app.content.fetch.FrontDoorManager;
import model.types.ErrorCode;
import app.util.AppLog;
import app.util.ThemeUtils;
import analytics.events.ShowEvent;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.controls.slidingpanel.SlidingUpPanelLayout;
import com.veltavo.discoverygo.controls.views.CustomImageView;
import com.veltavo.discoverygo.controls.views.CustomSwitchView;
import com.veltavo.discoverygo.controls.views.ShowActionButtonsView;
import com.veltavo.discoverygo.controls.views.ShowInfoLozengesView;
import com.veltavo.discoverygo.models.api.Category;
import com.veltavo.discoverygo.models.api.Moreshows;
import com.veltavo.discoverygo.models.api.Season;
import com.veltavo.discoverygo.models.api.SeasonEpisode;
import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.api.enums.RelEnum;
import com.veltavo.discoverygo.models.myvideos.MyVideosItem;
import com.veltavo.models.enums.TypeEnum;
import com.veltavo.models.interfaces.api.IMediaContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The interface callbacks are reused for screen actions: onRefresh and onClear switch between the
 * episodes and extras panes, onCreated opens the share dialog, onDestroyed and onDetached forward
 * follow and share actions, onPaused forwards the show video, and onVisibilityChanged(true) adds
 * the show to favorites.
 */
public class ShowFragment extends AbstractContentFragment implements PlayerControlListener, ContentListener, LifecycleListener, ControlListener, DataListener {

    /**
     * Used in the error message when the fragment is created without arguments.
     */
    public String TAG = AppLog.tagFor(ShowFragment.class);

    /**
     * Must be non-null before onFragmentDataLoaded renders anything, and the share, favorite and
     * tracking callbacks read it without checks.
     */
    public Show mShow;
    /**
     * When null, onFragmentDataLoaded hides the preview text on the lozenges view.
     */
    public Video mPreview;
    public Season mCurrentSeason;
    public Category mCurrentCategory;
    /**
     * A null list hides the season spinner for series, and a list of exactly one season replaces
     * the spinner with a static label.
     */
    public List<Season> mSeasons;

    /**
     * When both this and mShowId are set, onDone uses this href and ignores the id.
     */
    public String mShowId;
    public String mShowHref;
    public String mShowExtrasHref;
    public String mSeasonId;

    public int mDividerSpace;
    public TextView mShowNameTextView;
    public TextView mSeasonNumberTextView;
    public TextView mCategoryTextView;
    public Spinner mShowSeasonSpinner;
    public RelativeLayout mShowSeasonHeader;
    public RecyclerView mEpisodesRecyclerView;
    public RecyclerView mExtrasRecyclerView;
    public ShelfAdapter mEpisodesAdapter;
    public ShowVideoAdapter mEpisodesExtrasAdapter;
    public SlidingUpPanelLayout mSlidingUpPanelLayout;
    /**
     * Both scroll listeners are bound to mEpisodesLayoutManager and the same RecyclerView, and
     * only one is attached at a time because each load clears the scroll listeners first.
     */
    public EndlessScrollListener mEpisodesEndlessOnScrollListener;
    public EndlessScrollListener mLatestEpisodesEndlessOnScrollListener;
    /**
     * Both paginations are cancelled and nulled in releaseRequests, so a later load builds fresh
     * instances.
     */
    public BasePagination mLatestEpisodesPagination;
    public BasePagination mEpisodesPagination;
    public RelativeLayout mShowMetadataContainer;
    public SeasonDropDownAdapter mShowSeasonAdapter;
    public Spinner mExtrasSpinner;
    public CategoryDropDownAdapter mShowCategoryAdapter;
    public View mShowBackgroundGradient;
    public View mOverlayLayout;
    public CustomImageView mShowBackground;
    public ShowInfoLozengesView mShowInfoLozenges;
    public RelativeLayout mSeasonNumberTextLayout;
    public RelativeLayout mCategoryTextLayout;
    public RelativeLayout mEpisodesContainer;
    public RelativeLayout mExtrasContainer;
    public LinearLayoutManager mExtrasLayoutManager;
    public LinearLayoutManager mEpisodesLayoutManager;
    public List<Video> mEpisodes;
    public List<Video> mExtras;
    public SeasonEpisode mLatestEpisodes;
    public Moreshows mMoreshows;
    public ShowVideoActionListener mShowActivityListener;
    public CustomSwitchView mCustomSwitchView;
    public RelativeLayout mShowCategoriesHeader;
    /**
     * Created lazily, and nulled once cancelled, so each reload after releaseRequests starts with
     * a new loader.
     */
    public ContentLoader mShowPageTask;
    public ContentLoader mShowByIdTask;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            mShowActivityListener = (ShowVideoActionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement IShowActivityListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AppLog.v();
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle == null) {
            String errorMessage = "No arguments provided to " + TAG;
            showAndTrackErrorView(ErrorCode.SHOWS_ERROR, errorMessage);
            return;
        }
        mShowHref = bundle.getString("show_href");
        mShowId = bundle.getString("show_id");
        mSeasonId = bundle.getString("season_id");
        mShowExtrasHref = bundle.getString("clips");
        // getTrimmedLength counts whitespace-only values as empty, so "  " fails like null, and
        // the error is raised only when both the href and the id are blank.
        if ((mShowHref == null || TextUtils.getTrimmedLength(mShowHref) == 0) && (mShowId == null || TextUtils.getTrimmedLength(mShowId) == 0)) {
            String errorMessage = "Show Href and Show id bundles are both null or empty";
            showAndTrackErrorView(ErrorCode.SHOWS_ERROR, errorMessage);
        }
    }

    @Override
    public View onCreateDelegateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AppLog.v();
        View view = inflater.inflate(R.layout.fragment_show, container, false);
        mShowBackgroundGradient = view.findViewById(R.id.background_gradient);
        mShowBackground = view.findViewById(R.id.img_show_bg);
        mShowMetadataContainer = view.findViewById(R.id.container_show_metadata);
        mShowNameTextView = view.findViewById(R.id.txt_show_name);
        mShowInfoLozenges = view.findViewById(R.id.action_lozenge_show);
        mOverlayLayout = view.findViewById(R.id.layout_watchlist_overlay);

        mShowSeasonHeader = view.findViewById(R.id.header_sticky);
        mShowSeasonHeader.setBackgroundColor(ThemeUtils.getPrimaryColor());
        // The season and category headers reuse the same child ids, so these lookups are scoped to
        // each header's subtree to get that header's own text and spinner.
        mSeasonNumberTextLayout = mShowSeasonHeader.findViewById(R.id.layout_show_dropdown_text);
        mSeasonNumberTextView = mShowSeasonHeader.findViewById(R.id.txt_dropdown_selected);
        mShowSeasonSpinner = mShowSeasonHeader.findViewById(R.id.show_spinner);
        mShowSeasonAdapter = new SeasonDropDownAdapter(getActivity());
        mShowSeasonSpinner.setAdapter(mShowSeasonAdapter);

        mShowCategoriesHeader = view.findViewById(R.id.header_extras);
        mShowCategoriesHeader.setBackgroundColor(ThemeUtils.getPrimaryColor());
        mCategoryTextLayout = mShowCategoriesHeader.findViewById(R.id.layout_show_dropdown_text);
        mCategoryTextView = mShowCategoriesHeader.findViewById(R.id.txt_dropdown_selected);
        mExtrasSpinner = mShowCategoriesHeader.findViewById(R.id.show_spinner);
        mShowCategoryAdapter = new CategoryDropDownAdapter(getActivity());
        mExtrasSpinner.setAdapter(mShowCategoryAdapter);

        mEpisodesContainer = view.findViewById(R.id.episodes_container);

        mExtrasContainer = view.findViewById(R.id.extras_container);

        mDividerSpace = getActivity().getResources().getDimensionPixelSize(R.dimen.row_show_video_divider_space);

        mEpisodesLayoutManager = new LinearLayoutManager(getActivity());
        mEpisodesLayoutManager.setOrientation(RecyclerView.VERTICAL);

        mExtrasLayoutManager = new LinearLayoutManager(getActivity());
        mExtrasLayoutManager.setOrientation(RecyclerView.VERTICAL);

        mEpisodesRecyclerView = view.findViewById(R.id.rv_videos);
        // Turning off change animations makes item updates such as refreshVisibleItems rebind in
        // place without a cross-fade.
        RecyclerView.ItemAnimator episodesAnimator = mEpisodesRecyclerView.getItemAnimator();
        if (episodesAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) episodesAnimator).setSupportsChangeAnimations(false);
        }
        mEpisodesRecyclerView.setLayoutManager(mEpisodesLayoutManager);
        mEpisodesRecyclerView.addItemDecoration(new BottomOffsetDecoration(mDividerSpace));

        mCustomSwitchView = view.findViewById(R.id.custom_switchview);
        mCustomSwitchView.setCustomSwitchListener(this);

        mExtrasRecyclerView = view.findViewById(R.id.rv_extra_videos);
        RecyclerView.ItemAnimator extrasAnimator = mExtrasRecyclerView.getItemAnimator();
        if (extrasAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) extrasAnimator).setSupportsChangeAnimations(false);
        }
        mExtrasRecyclerView.setLayoutManager(mExtrasLayoutManager);
        mExtrasRecyclerView.addItemDecoration(new BottomOffsetDecoration(mDividerSpace));

        mEpisodesAdapter = new ShelfAdapter(inflater.getContext(), getDeviceForm(inflater.getContext()), this);
        mEpisodesRecyclerView.setAdapter(mEpisodesAdapter);

        mEpisodesExtrasAdapter = new ShowVideoAdapter(getDeviceForm(inflater.getContext()), this, ShowVideoAdapter.DisplayType.DISPLAY_FULL);
        mExtrasRecyclerView.setAdapter(mEpisodesExtrasAdapter);

        mSlidingUpPanelLayout = view.findViewById(R.id.sliding_layout);
        mSlidingUpPanelLayout.setEnableDragViewTouchEvents(true);
        // The panel scrolls with the episodes list at first, and onRefresh and onClear switch this
        // between the two lists.
        mSlidingUpPanelLayout.setScrollableView(mEpisodesRecyclerView, 0);

        mSlidingUpPanelLayout.setPanelSlideListener(new SlidingPanelListener(this));

        // Reads the theme's action bar height, with 0 as the fallback if the attribute is missing,
        // and pads the top so content starts below the action bar.
        TypedArray typedArray = getActivity().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int actionBarSizeInPixels = (int) typedArray.getDimension(0, 0);
        view.setPadding(0, actionBarSizeInPixels, 0, 0);

        // Each spinner gets its own selection listener, which is given a reference to this
        // fragment.
        mShowSeasonSpinner.setOnItemSelectedListener(new SeasonSelectedListener(this));

        mExtrasSpinner.setOnItemSelectedListener(new CategorySelectedListener(this));
        return view;
    }

    @Override
    public void onDestroyView() {
        AppLog.v();
        mShowBackground = null;
        mEpisodesAdapter = null;
        mEpisodesRecyclerView = null;
        mSlidingUpPanelLayout = null;
        mShowMetadataContainer = null;
        mShowSeasonHeader = null;
        mShowSeasonSpinner = null;
        mShowSeasonAdapter = null;
        mShowInfoLozenges = null;
        mShowNameTextView = null;
        mSeasonNumberTextLayout = null;
        mSeasonNumberTextView = null;
        mCategoryTextLayout = null;
        mCategoryTextView = null;
        mCustomSwitchView = null;
        releaseRequests();
        super.onDestroyView();
    }

    @Override
    public void onFragmentDataLoaded() {
        AppLog.v();
        if (mShow == null) {
            showAndTrackErrorView(ErrorCode.SHOWS_ERROR, "Show is null");
            return;
        }
        if (getView() == null) {
            // The show is known here but the view is gone, so its slug is passed along with the
            // error.
            showAndTrackErrorView(ErrorCode.SHOWS_ERROR, "View has been destroyed", null, mShow.getSlug());
            return;
        }
        if (mPreview == null) {
            AppLog.e();
            mShowInfoLozenges.setPreviewTextVisibility(View.GONE);
        }

        // Appboy analytics tracking for Show
        HashMap<String, String> properties = new HashMap<String, String>();
        // The analytics map and the feature map below carry the same values, except that the type
        // is stored under a different key.
        properties.put(getString(R.string.ab_event_show_name_property), mShow.getName());
        properties.put(getString(R.string.ab_event_show_id_property), mShow.getId());
        properties.put(getString(R.string.ab_event_type_property), mShow.getTypeEnum().toString());
        properties.put(getString(R.string.ab_event_genre_property), AnalyticsTracker.joinContentNames(mShow.getGenres(), ","));
        AnalyticsTracker.sendBrazeEvent(getString(R.string.ab_event_visited_show), properties, getActivity());

        //Feature Property tracking for Show
        HashMap<String, String> featureProperties = new HashMap<>();
        featureProperties.put(getString(R.string.ab_event_show_name_property), mShow.getName());
        featureProperties.put(getString(R.string.ab_event_show_id_property), mShow.getId());
        featureProperties.put(getString(R.string.k_show_type), mShow.getTypeEnum().toString());
        featureProperties.put(getString(R.string.ab_event_genre_property), AnalyticsTracker.joinContentNames(mShow.getGenres(), ","));
        AnalyticsTracker.sendFeatureEvent(featureProperties, getResources().getString(R.string.ab_event_visited_show));

        AnalyticsTracker.getEventTracker(getActivity()).getShowEvent().trackShow(mShow.getId(), ShowEvent.ShowAction.VISITED);

        // The three parts are joined directly, with no separator added here.
        final String statPageName = mShow.getPrimaryNetwork().getCode() + getString(R.string.analytics_pageview_show_page) + mShow.getName();
        AnalyticsTracker.trackShowView(getActivity(), statPageName, getString(R.string.analytics_screentype_show_page), mShow);
        mShowNameTextView.setText(mShow.getName());
        mShowInfoLozenges.setContentItem(mShow);
        // The favorite state comes from whether MyVideosManager holds an item for this show id.
        mShowInfoLozenges.setFavoriteDisplay(MyVideosManager.getInstance().getFavoriteItem(mShow.getId()) != null);
        mShowInfoLozenges.setShowInfoButtonsClickListener(this);
        // When there are no categories the switch is not made visible, and the lozenges are
        // anchored to the bottom of the background placeholder.
        if (mShowCategoryAdapter.getCount() > 0) {
            mCustomSwitchView.setVisibility(View.VISIBLE);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mShowInfoLozenges.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.img_show_bg_placeholder);
        }
        mEpisodesAdapter.setMoreshows(mMoreshows);
        // Reset data
        markLatestEpisode((List<Video>) null);
        // Clears the season adapter and the episode list and rewinds both scroll listeners, so
        // repeat loads start from an empty list rather than appending to the old one.
        mShowSeasonAdapter.clear();
        mEpisodesAdapter.clearItems();
        getLatestEpisodesScrollListener().reset();
        getEpisodesScrollListener().reset();

        // The label lets break top leave the whole branch at the first season that matches, and
        // execution resumes at the background post.
        top:
        if (mShow.getTypeEnum() != TypeEnum.SERIES) {
            mShowSeasonHeader.setVisibility(View.GONE);
            loadSeasonEpisodes(mCurrentSeason);
        } else {
            // A series without a season list shows latest episodes only if that snapshot has at
            // least one item; otherwise the list stays empty.
            if (mSeasons == null) {
                mShowSeasonSpinner.setVisibility(View.GONE);
                if (mLatestEpisodes != null && mLatestEpisodes.getItems().size() > 0) {
                    loadLatestEpisodes();
                }
            } else {
                if (mShowSeasonAdapter.getCount() == 0) {
                    mShowSeasonAdapter.addAll(mSeasons);
                }

                // An explicit current season wins: its episodes are requested first, then the
                // spinner is moved to that season's position.
                if (mCurrentSeason != null) {
                    loadSeasonEpisodes(mCurrentSeason);
                    int spinnerPosition = mShowSeasonAdapter.getPosition(mCurrentSeason);
                    mShowSeasonSpinner.setSelection(spinnerPosition);
                } else if (mLatestEpisodes != null) {
                    for (Season season : mSeasons) {
                        if (season.getNumber() > 0 && season.getNumber() == mLatestEpisodes.getSeasonnumber()) {
                            int spinnerPosition = mShowSeasonAdapter.getPosition(season);
                            mShowSeasonSpinner.setSelection(spinnerPosition);
                            break top;
                        }
                    }
                }
            }
        }
        // Posted to the UI handler, so the background load runs after this method returns instead
        // of inline.
        getUiHandler().post(new ShowBackgroundLoader(this));
    }

    @Override
    public void onPause() {
        AppLog.v();
        super.onPause();
        if (!isFragmentDataLoaded()) {
            releaseRequests();
        }
    }

    @Override
    public void onResume() {
        AppLog.v();
        super.onResume();
        if (!isFragmentDataLoaded()) {
            onDone();
        } else if (mEpisodesAdapter != null) {
            AppLog.e();
            mEpisodesAdapter.refreshVisibleItems(mEpisodesRecyclerView);
        }
        mEpisodesAdapter.refreshAdapter();
    }

    /**
     * Gets/creates the {@link EndlessScrollListener} for lazy loading of episodes.
     *
     * @return an {@link EndlessScrollListener} object.
     */
    public EndlessScrollListener getEpisodesScrollListener() {
        if (mEpisodesLayoutManager != null && mEpisodesEndlessOnScrollListener == null) {
            mEpisodesEndlessOnScrollListener = new ExtrasScrollListener(this, mEpisodesLayoutManager);
        }
        return mEpisodesEndlessOnScrollListener;
    }

    /**
     * Gets/creates the {@link EndlessScrollListener} for lazy loading of latest episodes.
     *
     * @return an {@link EndlessScrollListener} object.
     */
    public EndlessScrollListener getLatestEpisodesScrollListener() {
        if (mEpisodesLayoutManager != null && mLatestEpisodesEndlessOnScrollListener == null) {
            mLatestEpisodesEndlessOnScrollListener = new EpisodesScrollListener(this, mEpisodesLayoutManager);
        }
        return mLatestEpisodesEndlessOnScrollListener;
    }

    /**
     * Starts loading the show page using the show href.
     */
    public final void loadShow() {
        if (mShowPageTask == null) {
            mShowPageTask = new ContentLoader();
        }

        mShowPageTask.getShowPageByHref(getActivity(), mShowHref, new ShowPageCallback(this));
    }

    /**
     * Fills the episodes list with the latest episodes.
     */
    public final void loadLatestEpisodes() {
        EndlessScrollListener latestEpisodesScrollListener = getLatestEpisodesScrollListener();
        latestEpisodesScrollListener.reset();
        mEpisodesRecyclerView.clearOnScrollListeners();
        mEpisodesRecyclerView.addOnScrollListener(latestEpisodesScrollListener);

        if (mEpisodes == null) {
            mEpisodes = new ArrayList<>();
        } else {
            mEpisodes.clear();
        }

        // Items are copied rather than aliased, so a later mEpisodes.clear() does not empty the
        // snapshot in mLatestEpisodes.
        for (Video video : mLatestEpisodes.getItems()) {
            mEpisodes.add(video);
        }

        markLatestEpisode(mEpisodes);
        updateEpisodesView();

        showContentView();
    }

    /**
     * Update episodes view.
     */
    public final void updateEpisodesView() {
        mEpisodesAdapter.setItems(mEpisodes);
        if (mSeasons != null && mSeasons.size() == 1) {
            mShowSeasonSpinner.setVisibility(View.INVISIBLE);
            mSeasonNumberTextLayout.setVisibility(View.VISIBLE);
            mSeasonNumberTextView.setText(mSeasons.get(0).getName());
        } else {
            mSeasonNumberTextLayout.setVisibility(View.GONE);
        }

        showContentView();
    }

    @Override
    public void onDone() {
        AppLog.v();
        releaseRequests();
        showLoaderView();
        setIsFragmentDataLoaded(false);

        mSlidingUpPanelLayout.collapsePanel();
        mEpisodesRecyclerView.scrollToPosition(0);

        if (mShowHref != null) {
            loadShow();
        } else {
            //Load Show using the show id
            String showWithIdHref = FrontDoorManager.getInstance().getLinkHref(RelEnum.SHOW_WITH_ID).replace("{showId}", mShowId);
            if (mShowByIdTask == null) {
                mShowByIdTask = new ContentLoader();
            }
            mShowByIdTask.getSingleShowByHref2(getActivity(), showWithIdHref, new ShowCallback(this));
        }
    }

    /**
     * Cancels all of the pending network requests in progress.
     */
    public void releaseRequests() {
        AppLog.e();
        if (mLatestEpisodesPagination != null) {
            mLatestEpisodesPagination.cancelTask();
            mLatestEpisodesPagination = null;
        }
        if (mEpisodesPagination != null) {
            mEpisodesPagination.cancelTask();
            mEpisodesPagination = null;
        }

        if (mShowByIdTask != null) {
            mShowByIdTask.cancelRequests();
            mShowByIdTask = null;
        }

        if (mShowPageTask != null) {
            mShowPageTask.cancelRequests();
            mShowPageTask = null;
        }
    }

    /**
     * Load the episodes for the selected season
     *
     * @param season the {@link Season} object for the selected item
     */
    public final void loadSeasonEpisodes(Season season) {
        mEpisodes = new ArrayList<>();
        mEpisodesAdapter.clearItems();

        showLoaderView();

        if (season != null && season.getId().length() > 0) {
            // Only a series' latest season is served from the snapshot. With latest season number
            // 4, picking season 4 uses loadLatestEpisodes, while picking season 3 pages through
            // that season's episodes link; non-series content always pages.
            if (mShow.getTypeEnum() != TypeEnum.SERIES || !isLatestEpisodesSeason(season)) {
                mEpisodesPagination = new VideosLoader(season.getLinksHref(RelEnum.EPISODES), new SeasonEpisodesCallback(this, season));
                EndlessScrollListener episodesScrollListener = getEpisodesScrollListener();
                episodesScrollListener.reset();
                mEpisodesRecyclerView.clearOnScrollListeners();
                mEpisodesRecyclerView.addOnScrollListener(episodesScrollListener);
                // Scroll listeners are swapped before begin2 starts the request, so scrolling the
                // new list drives this pagination and not the latest-episodes one.
                mEpisodesPagination.begin2();
            } else {
                loadLatestEpisodes();
            }
        } else {
            loadLatestEpisodes();
        }
        mEpisodesAdapter.refreshAdapter();
    }

    /**
     * The next URL is set to the same href the loader was built with, and each page is delivered
     * to a VideoLoadCallback holding this fragment.
     */
    public final BasePagination createLinksPagination(String linkHref) {
        BasePagination<Video> pagination = new VideosLoader(linkHref, new VideoLoadCallback(this));
        pagination.setNextUrl(linkHref);
        return pagination;
    }

    /**
     * Resets the extras list and creates the pagination that loads the extras.
     */
    public static BasePagination createExtrasPagination(ShowFragment fragment, String extrasHref) {
        if (fragment.mExtras == null) {
            fragment.mExtras = new ArrayList<>();
        } else {
            fragment.mExtras.clear();
        }
        return new VideosLoader(extrasHref, new ExtrasLoadCallback(fragment));
    }

    /**
     * Unlike updateEpisodesView, this only swaps the adapter's items and shows content, and it
     * leaves mEpisodes and the season header unchanged.
     */
    public static void updateEpisodesAdapter(ShowFragment fragment, List<Video> episodes) {
        fragment.mEpisodesAdapter.setItems(episodes);
        fragment.showContentView();
    }

    /**
     * Is the season the latest seasonepisodes season?
     *
     * @param season the {@link Season} object for the selected item
     * @return true if the season is the latest seasonepisodes season false otherwise
     */
    public final boolean isLatestEpisodesSeason(Season season) {
        return (season != null && mLatestEpisodes != null && season.getNumber() > 0 && season.getNumber() == mLatestEpisodes.getSeasonnumber());
    }

    /**
     * Marks the entry with the highest episode number, and because the comparison is strict the
     * first of any tie wins. For example, numbers 5, 7, 7, 2 mark the first 7. Other entries are
     * not cleared here.
     */
    public final void markLatestEpisode(List<Video> episodes) {
        if (episodes == null || episodes.size() == 0) {
            return;
        }
        Video latestEpisode = episodes.get(0);
        for (Video episode : episodes) {
            // The null check lets a null first entry be replaced by the next element.
            if (latestEpisode == null || episode.getEpisodeNumber() > latestEpisode.getEpisodeNumber()) {
                latestEpisode = episode;
            }
        }
        latestEpisode.setIsLatest(true);
    }

    @Override
    public void onEpisodePlayClicked(Video video) {
        mShowActivityListener.onEpisodePlayClicked(video);
    }

    @Override
    public void onEpisodeClicked(Video video) {
        mShowActivityListener.onEpisodeClicked(video);
        // Also records the clicked video through the base class after forwarding it.
        setLastVideoClicked(video);
    }

    @Override
    public void onDestroyed() {
        mShowActivityListener.onShowFollowClicked(mShow);
        //Tracking tweeted show
        HashMap<String, String> properties = new HashMap<String, String>();
        properties.put(getString(R.string.ab_event_genre_property), AnalyticsTracker.joinContentNames(mShow.getGenres(), ","));
        properties.put(getString(R.string.ab_event_show_name_property), mShow.getName());
        properties.put(getString(R.string.ab_event_show_id_property), mShow.getId());
        AnalyticsTracker.sendBrazeEvent(getString(R.string.ab_event_tweeted_show), properties, getActivity());

        //Add custom tag if 1st share/Tweet done
        if (!AppPrefs.getBooleanOrFalse(getActivity(), "appboy_clicked_social_share")) {
            // The flag is stored before the attribute is sent, so later calls skip this block.
            AppPrefs.putBoolean2(getActivity(), "appboy_clicked_social_share", true);
            AnalyticsTracker.sendBrazeEventBoolean(getActivity(),
                    getString(R.string.ab_custom_attributes_clicked_shared_tweeted), true);
        }
    }

    @Override
    public void onVideoInfoClicked(Video video) {
        mShowActivityListener.onVideoInfoClicked(video);
    }

    @Override
    public void onClipClicked(Video video) {
        mShowActivityListener.onClipClicked(video);
    }

    @Override
    public void onRefresh() {
        mEpisodesContainer.setVisibility(View.VISIBLE);
        mExtrasContainer.setVisibility(View.GONE);
        mSlidingUpPanelLayout.setScrollableView(mEpisodesRecyclerView, 0);
    }

    @Override
    public void onClear() {
        mEpisodesContainer.setVisibility(View.GONE);
        mExtrasContainer.setVisibility(View.VISIBLE);
        mSlidingUpPanelLayout.setScrollableView(mExtrasRecyclerView, 0);
        if (mShowCategoryAdapter.getCount() == 1) {
            mCategoryTextLayout.setVisibility(View.VISIBLE);
            mCategoryTextView.setText(mShowCategoryAdapter.getItem(0).getName());
            mExtrasSpinner.setVisibility(View.INVISIBLE);
        } else {
            mCategoryTextLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onPaused() {
        mShowActivityListener.onShowVideoClicked(mShow, mPreview);
    }

    @Override
    public void onCreated() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_share_buttons);
        dialog.setCanceledOnTouchOutside(true);
        ImageView closeBtn = dialog.findViewById(R.id.dialog_close_btn);
        closeBtn.setOnClickListener(new DismissClickListener(this, dialog));
        ShowActionButtonsView mContentButton = dialog.findViewById(R.id.action_buttons_show);
        mContentButton.setActionButtonsClickListener(this);
        mContentButton.setInfoButtonVisibility(View.GONE);

        // Appboy analytics tracking for Show
        HashMap<String, String> properties = new HashMap<String, String>();
        properties.put(getString(R.string.ab_event_genre_property), AnalyticsTracker.joinContentNames(mShow.getGenres(), ","));
        properties.put(getString(R.string.ab_event_show_name_property), mShow.getName());
        properties.put(getString(R.string.ab_event_show_id_property), mShow.getId());
        AnalyticsTracker.sendBrazeEvent(getString(R.string.ab_event_shared_show), properties, getActivity());

        dialog.show();
    }

    @Override
    public void onDetached() {
        // Forwards the share action for the current show to the host activity.
        mShowActivityListener.onShowShared(mShow);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            MyVideosItem myVideosItem = new MyVideosItem((IMediaContent) mShow);
            MyVideosManager.getInstance().addToFavorites(getActivity(), myVideosItem);

            TextView textView = mOverlayLayout.findViewById(R.id.txt_watchlist_add_remove_label);
            ImageView imageView = mOverlayLayout.findViewById(R.id.img_watchlist_overlay_icon);
            RelativeLayout.LayoutParams imageViewParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            RelativeLayout.LayoutParams textViewParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            imageViewParams.addRule(RelativeLayout.ABOVE, R.id.txt_watchlist_add_remove_label);
            imageViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            // RelativeLayout.LayoutParams.removeRule exists only from API 17 (JELLY_BEAN_MR1).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                imageViewParams.removeRule(RelativeLayout.CENTER_VERTICAL);
            }
            textViewParams.removeRule(RelativeLayout.CENTER_VERTICAL);
            textViewParams.removeRule(RelativeLayout.RIGHT_OF);
            imageView.setLayoutParams(imageViewParams);
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_favorite_sow_added_check_icon));
            textViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            textView.setLayoutParams(textViewParams);
            // Text view message for add to favorites
            textView.setText(Html.fromHtml(getString(R.string.added_to_favorites) +
                    "<b> " + getString(R.string.favorites) + "</b>"));
            Animation overlayVideoAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.watchlist_overlay_fade_in_out);
            overlayVideoAnimation.setAnimationListener(new OverlayAnimationListener(this));
            mOverlayLayout.startAnimation(overlayVideoAnimation);

            //Add custom tag for 1st check added to favorite show
            if (!AppPrefs.getBooleanOrFalse(getActivity(), "appboy_clicked_add_to_favorite_show")) {
                AppPrefs.putBoolean2(getActivity(), "appboy_clicked_add_to_favorite_show", true);
                AnalyticsTracker.sendBrazeEventBoolean(getActivity(),
                        getString(R.string.ab_custom_attributes_clicked_add_to_favorited), true);
            }
            // Add to array and then put the array into shared prefs
            if (AppPrefs.addToStringArray(getActivity(), "appboy_list_favorite_shows", mShow.getName())) {
                AnalyticsTracker.sendBrazeEventArray(getActivity(),
                        getString(R.string.ab_custom_attributes_favorite_shows),
                        AppPrefs.getStringArray(getActivity(), "appboy_list_favorite_shows"));
            }

        } else {
            MyVideosManager.getInstance().isFavorite(mShow.getId());
        }
    }

    @Override
    public void onMoreShowsClicked() {
        mShowActivityListener.onMoreShowsClicked(mShow);
    }

    @Override
    public void onShowClicked(Show show) {
        mShowActivityListener.onShowClicked(show);
    }

}
