/*
 * Shared base for sign-in fragments that let the user pick a TV provider from two affiliate lists,
 * one loaded by name and one filled by search. onDone starts the preferred and by-name loaders and
 * shows a loader view. onFragmentDataLoaded then shows the content when the preferred list is
 * non-empty, or an error view when it is not. onResume calls onDone while data is not marked
 * loaded. onPause either cancels the loaders or saves the adapter items so a rebuilt view can be
 * refilled. Selecting an affiliate logs an analytics event and passes the affiliate on to the host
 * activity.
 */
package app.signin2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.adapters.AffiliateAdapter;
import app.analytics.tracking.AnalyticsTracker;
import app.data.loaders.AffiliatesLoader;
import app.data.loaders.BasePagination;
import app.ui.decoration.BottomSpaceDecoration;
import app.content.fetch.FrontDoorManager;
import app.genres.shows.AbstractContentFragment;
import app.listeners.browse.AffiliateListener;
import app.callbacks.DataListener;
import model.types.DeviceType;
import model.types.ErrorCode;
import app.util.AppLog;
import app.util.DeviceUtils;
import app.util.StringUtils;
import app.util.ThemeUtils;
import app.util.TimeUtils;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.Affiliate;
import com.veltavo.discoverygo.models.api.enums.RelEnum;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This class contains all common behavior for the SignInActivity fragments.
 */
public abstract class SignInFragmentBase extends AbstractContentFragment implements AffiliateListener, DataListener {

    /**
     * Builds a data layer holding the UTC offset, the affiliate's name and an authenticated visit
     * type, and pushes it as a provider-selection event. It then forwards the affiliate to the
     * activity listener, which is only set between onAttach and onDetach.
     */
    @Override
    public void onAffiliateSelected(Affiliate affiliate) {
        AppLog.pause();

        HashMap<String, Object> dataLayerDictionary = new HashMap<>();
        dataLayerDictionary.put(getString(R.string.analytics_dlv_utc_time_offset), TimeUtils.getUtcOffset());
        dataLayerDictionary.put(getString(R.string.analytics_dlv_mso_name), affiliate.getName());
        dataLayerDictionary.put(getString(R.string.analytics_dlv_visit_type), getString(R.string.analytics_t_authenticated));
        AnalyticsTracker.pushDataLayerEvent(getActivity(), getActivity().getString(R.string.analytics_t_mso_provider_selection), dataLayerDictionary);

        mSignInActivityListener.onAffiliateSelected(affiliate);
    }

    public String TAG = AppLog.tagFor(this.getClass());
    public LinearLayout mAffiliatesContainer;
    public RecyclerView mAffiliatesByNameRecyclerView;
    public RecyclerView mAffiliatesBySearchRecyclerView;
    /**
     * Host activity, cast in onAttach and cleared in onDetach; its type is
     * app.listener.AffiliateListener, not the app.listeners.browse.AffiliateListener this class
     * implements.
     */
    public app.listener.AffiliateListener mSignInActivityListener;
    public AffiliateAdapter mAffiliateByNameAdapter;
    public AffiliateAdapter mAffiliateBySearchAdapter;
    public LinearLayout mDontSeeYourProviderContainer;
    public EditText mSearchMVPDEditText;
    public ImageView mClearSearchImageView;

    /**
     * True while the search list is the visible one; onFragmentDataLoaded resets it to false.
     */
    public boolean mIsSearchVisible;

    /**
     * onPause copies the by-name adapter items here, but onDestroyView then sets this to null, so
     * the by-name cache does not survive a view rebuild.
     */
    public List<Affiliate> mAffiliatesByName;
    /**
     * onPause saves the search adapter items here and onCreateDelegateView feeds them back into
     * the new search adapter, so search results outlive a view rebuild.
     */
    public List<Affiliate> mAffiliatesBySearch;
    /**
     * This list is not assigned anywhere in this class, so it must be filled before
     * onFragmentDataLoaded runs; a null or empty list leads to the error view.
     */
    public List<Affiliate> mAffiliatesPreferred;

    public final int mSearchDelay = 750;
    public long mLastPress = 0;

    public final int mAffiliateDisplayThreshold = 50;
    public final int mCharacterThreshold = 3;

    // Needed for Pagination
    public BasePagination mAffiliatesPreferredPagination;
    /**
     * cancelPagination cancels the by-name and search loaders and sets them to null, so onDone and
     * createSearchPagination build fresh ones; this class never clears the preferred loader above.
     */
    public BasePagination mAffiliatesByNamePagination;
    public BasePagination mAffiliatesBySearchPagination;
    public TextView mSigninTextView;
    public TextView mSigninForgotPasswordTextView;
    public TextView mSigninFAQTextView;
    public TextView mMissingProviderTextView;
    public TextView mCancelTextView;

    public ImageView[] mAffiliateThumbnails;
    public final int AFFILIATE_THUMBNAIL_GRID_SIZE = 12;

    /**
     * Search mode shows the search list and the cancel link and hides the by-name list and the
     * provider subheader; false reverses this. It needs the views from onCreateDelegateView, and
     * only the subheader container is null-checked.
     */
    public final void showSearchResults(boolean show) {
        if(show)
        {
            mAffiliatesBySearchRecyclerView.setVisibility(View.VISIBLE);
            mAffiliatesByNameRecyclerView.setVisibility(View.GONE);
            if (mDontSeeYourProviderContainer != null)
                mDontSeeYourProviderContainer.setVisibility(View.GONE);
            mCancelTextView.setVisibility(View.VISIBLE);
        }
        else
        {
            mAffiliatesBySearchRecyclerView.setVisibility(View.GONE);
            mAffiliatesByNameRecyclerView.setVisibility(View.VISIBLE);
            mCancelTextView.setVisibility(View.GONE);
            if (mDontSeeYourProviderContainer != null)
                mDontSeeYourProviderContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The host activity must implement app.listener.AffiliateListener; a failed cast is rethrown
     * as a ClassCastException whose message includes the activity's toString.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mSignInActivityListener = (app.listener.AffiliateListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement ISignInActivityListener");
        }
    }

    /**
     * Inflates the shared layout, sets up both affiliate lists, wires the links and search field
     * to their listener classes, and applies colors. Only the search adapter is created here;
     * subclasses attach the by-name adapter after calling super.
     */
    @Override
    public View onCreateDelegateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_sign_in, container, false);

        Resources res = getActivity().getResources();
        final int bottomPaddingSpace = res.getDimensionPixelSize(R.dimen.row_affiliate_divider_space);

        // Each list gets its own manager (llm and llm2) because a LayoutManager can be attached to
        // only one RecyclerView.
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);

        LinearLayoutManager llm2 = new LinearLayoutManager(getActivity());
        llm2.setOrientation(LinearLayoutManager.VERTICAL);

        mAffiliatesContainer = (LinearLayout) v.findViewById(R.id.container_affiliates);
        mDontSeeYourProviderContainer = (LinearLayout)v.findViewById(R.id.container_subheader_layout);
        mAffiliatesByNameRecyclerView = (RecyclerView)v.findViewById(R.id.rv_affiliates);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        // Turn off change animations when the items are updated
        RecyclerView.ItemAnimator animator = mAffiliatesByNameRecyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        mAffiliatesByNameRecyclerView.setLayoutManager(llm);
        // Both lists use the same bottom spacing, read once in pixels from
        // row_affiliate_divider_space.
        mAffiliatesByNameRecyclerView.addItemDecoration(new BottomSpaceDecoration(bottomPaddingSpace));

        mAffiliatesBySearchRecyclerView = (RecyclerView)v.findViewById(R.id.rv_affiliates_search);
        // Turn off change animations when the items are updated
        RecyclerView.ItemAnimator animator2 = mAffiliatesBySearchRecyclerView.getItemAnimator();
        if (animator2 instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator2).setSupportsChangeAnimations(false);
        }
        mAffiliatesBySearchRecyclerView.setLayoutManager(llm2);
        mAffiliatesBySearchRecyclerView.addItemDecoration(new BottomSpaceDecoration(bottomPaddingSpace));

        mSigninTextView = (TextView)v.findViewById(R.id.tv_sign_in_select_tv_provider);
        String string_COPPA_firstPrefix = getString(R.string.sign_in_select_tv_provider_a);
        String colorValuePrimary = "<font color='" + ContextCompat.getColor(getContext(), R.color.signin_free_color) + "'>";
        String string_COPPA_secondPrefix = getString(R.string.sign_in_select_tv_provider_b);
        String string_COPPA_postfix = getString(R.string.sign_in_select_tv_provider_c);
        String text = string_COPPA_firstPrefix + " " + colorValuePrimary + string_COPPA_secondPrefix + "</font> " + string_COPPA_postfix + " ";

        mSigninTextView.setText(Html.fromHtml(text), TextView.BufferType.SPANNABLE);

        mSigninForgotPasswordTextView = (TextView)v.findViewById(R.id.tv_sign_in_forgot_password);
        mSigninFAQTextView = (TextView)v.findViewById(R.id.tv_sign_in_faq);
        mMissingProviderTextView = (TextView)v.findViewById(R.id.tv_sign_in_select_tv_provider_missing_link);
        mCancelTextView = (TextView)v.findViewById(R.id.cancel_text);
        // The cancel link leaves search mode through CancelSearchClickListener, which receives
        // this fragment.
        mCancelTextView.setOnClickListener(new CancelSearchClickListener(SignInFragmentBase.this));


        // The search adapter is recreated with each view and then given the cached search list.
        // updateAffiliatesBySearch ignores a null or empty cache, so the new adapter is left as
        // constructed.
        mAffiliateBySearchAdapter = new AffiliateAdapter(getActivity(), this);
        mAffiliatesBySearchRecyclerView.setAdapter(mAffiliateBySearchAdapter);
        // Show search results that were already loaded before the view was created
        if (mAffiliateBySearchAdapter != null) {
            updateAffiliatesBySearch(mAffiliatesBySearch);
        }

        // Each link keeps the text from the layout, re-set in underlined form before its click
        // listener is attached.
        mMissingProviderTextView.setText(StringUtils.underline(mMissingProviderTextView.getText().toString()));
        mSigninForgotPasswordTextView.setText(StringUtils.underline(mSigninForgotPasswordTextView.getText().toString()));
        mSigninFAQTextView.setText(StringUtils.underline(mSigninFAQTextView.getText().toString()));

        mSigninForgotPasswordTextView.setOnClickListener(new FaqClickListener(this));
        mSigninFAQTextView.setOnClickListener(new ContactFaqClickListener(this));
        mMissingProviderTextView.setOnClickListener(new ProviderNotListedClickListener(this));
        mSearchMVPDEditText = (EditText) v.findViewById(R.id.MVPDEditText);
        // Typing in the search field is handled by SearchTextWatcher, which holds this fragment.
        mSearchMVPDEditText.addTextChangedListener(new SearchTextWatcher(this));
        mClearSearchImageView = (ImageView) v.findViewById(R.id.clear_search_image_view);
        mClearSearchImageView.setOnClickListener(new ClearSearchTextClickListener(SignInFragmentBase.this));

        // Update UI colors
        int topPrimaryTextColor = ContextCompat.getColor(getContext(), R.color.signin_coppa_top_text);
        // The theme's primary color becomes the provider subheader background and, on tablets, the
        // background of the links subheader.
        int topSecondaryColor = ThemeUtils.getPrimaryColor();
        int bottomPrimaryLinkTextColor = ContextCompat.getColor(getContext(), R.color.signin_coppa_bottom_link_text);

        TextView subheaderTextview2 = ((TextView)v.findViewById(R.id.sub_header_divider_2));
        TextView subheaderTextview1 = ((TextView)v.findViewById(R.id.sub_header_divider_1));

        // Change the subheader background color
        mDontSeeYourProviderContainer.setBackgroundColor(topSecondaryColor);
        // Change the Description label under header colors
        TextView mSigninTextView2 = (TextView)v.findViewById(R.id.tv_sign_in_next_line);
        mSigninTextView2.setTextColor(topPrimaryTextColor);

        mSigninTextView.setText(getString(R.string.sign_in_top_text_line_1));
        mSigninTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.signin_sub_header_text_size));
        mSigninTextView.setTextColor(topPrimaryTextColor);

        final String link = getString(R.string.sign_in_privacy_policy_link);
        final String privacy_label = getString(R.string.sign_in_privacy_policy_text);
        final String rightText = getString(R.string.sign_in_top_text_line_2);
        // Default order puts the text before the link: with text T, link L and label P the HTML is
        // T <a href="L">P</a>, and only P is tappable.
        Spanned privacySpan = Html.fromHtml(rightText + " " + "<a href=\"" + link + "\">" + privacy_label + "</a>");

        Context context = getActivity();
        // From Android N the primary language comes from getLocales().get(0), and older versions
        // read the single locale field. For "es" the order flips to <a href="L">P</a> T; every
        // other language keeps the default.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            switch (context.getResources().getConfiguration().getLocales().get(0).getLanguage()){
                case "es":
                    privacySpan = Html.fromHtml("<a href=\"" + link + "\">" + privacy_label + "</a>" + " " + rightText);
                    break;
            }
        }else{
            switch(context.getResources().getConfiguration().locale.getLanguage()) {
                case "es":
                    privacySpan = Html.fromHtml("<a href=\"" + link + "\">" + privacy_label + "</a>" + " " + rightText);
                    break;
            }
        }

        mSigninTextView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.signin_sub_header_text_size));
        mSigninTextView2.setText(privacySpan);
        // LinkMovementMethod makes the anchor in the span respond to taps; setText alone only
        // styles it.
        mSigninTextView2.setMovementMethod(LinkMovementMethod.getInstance());
        mSigninTextView2.setLinkTextColor(topPrimaryTextColor);

        // Change the "don't see your provider" colors
        mMissingProviderTextView.setTextColor(bottomPrimaryLinkTextColor);
        // Change the forgot your password and frequently asked questions colors
        mSigninForgotPasswordTextView.setTextColor(bottomPrimaryLinkTextColor);
        mSigninFAQTextView.setTextColor(bottomPrimaryLinkTextColor);
        mSigninFAQTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // Change both divider colors
        subheaderTextview2.setTextColor(bottomPrimaryLinkTextColor);
        subheaderTextview1.setTextColor(bottomPrimaryLinkTextColor);

        // Only tablets recolor the links subheader container; on other devices it keeps its layout
        // background.
        if(DeviceUtils.getDeviceType(getActivity())== DeviceType.Tablet) {
            LinearLayout trueBackground = (LinearLayout)v.findViewById(R.id.container_links_subheader_layout);
            trueBackground.setBackgroundColor(topSecondaryColor);
        }

        return v;
    }

    @Override
    public void onDestroyView() {
        // Drops the by-name references and the by-name cache and cancels the loaders before the
        // base class tears down the view.
        AppLog.pause();
        mAffiliatesByName = null;
        mAffiliatesByNameRecyclerView = null;
        mAffiliateByNameAdapter = null;
        mAffiliatesContainer = null;
        cancelPagination();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        AppLog.pause();
        mSignInActivityListener = null;
        super.onDetach();
    }

    @Override
    public void onFragmentDataLoaded() {
        // With at least one preferred affiliate, this leaves search mode, shows the content and
        // marks the data loaded, which stops onResume from reloading. Otherwise it shows and
        // tracks SIGN_IN_ERROR, and the loaded flag stays false.
        AppLog.pause();
        if (mAffiliatesPreferred != null && mAffiliatesPreferred.size() != 0) {
            mIsSearchVisible = false;
            showSearchResults(mIsSearchVisible);
            showContentView();
            setIsFragmentDataLoaded(true);
        } else {
            // The preferred affiliates list is missing or empty
            showAndTrackErrorView(ErrorCode.SIGN_IN_ERROR, "Affiliates Preferred is null or empty");
        }
    }

    @Override
    public void onPause() {
        AppLog.pause();
        super.onPause();

        // While a load is unfinished, the loaders are cancelled and onResume restarts them through
        // onDone. Once loaded, the adapters' current items are saved into the list fields instead.
        if (!isFragmentDataLoaded()) {
            // Stop pagination if the data was not loaded
            cancelPagination();
        } else {
            // Only update these if they already existed
            if (mAffiliateBySearchAdapter != null) {
                mAffiliatesBySearch = mAffiliateBySearchAdapter.getItems();
            }

            if (mAffiliateByNameAdapter != null) {
                mAffiliatesByName = mAffiliateByNameAdapter.getItems();
            }
        }
    }

    @Override
    public void onResume() {
        AppLog.pause();
        super.onResume();

        // A login screen view is tracked on every resume, not only the first.
        AnalyticsTracker.trackShowView(getActivity(), getString(R.string.analytics_t_login), getString(R.string.analytics_screentype_login), null);

        // On resume, if data has not been already loaded, run onDone()!
        if (!isFragmentDataLoaded()) {
            onDone();
        }
    }

    public void cancelPagination() {
        // Cancels the search and by-name loaders and sets them to null, leaving the preferred
        // loader for subclasses; with neither set, it does not touch any loader.
        AppLog.resume();

        if (mAffiliatesBySearchPagination != null) {
            mAffiliatesBySearchPagination.cancelTask();
            mAffiliatesBySearchPagination = null;
        }
        if (mAffiliatesByNamePagination != null) {
            mAffiliatesByNamePagination.cancelTask();
            mAffiliatesByNamePagination = null;
        }
    }

    public final void clearSearchAffiliates() {
        // Creates the search cache if it is null, so later code can rely on a non-null list, then
        // clears the adapter when one exists.
        if (mAffiliatesBySearch == null) {
            mAffiliatesBySearch = new ArrayList<Affiliate>();
        } else {
            mAffiliatesBySearch.clear();
        }
        if (mAffiliateBySearchAdapter != null) {
            mAffiliateBySearchAdapter.clearItems();
            mAffiliateBySearchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDone() {
        // Restarts loading from scratch: it cancels loaders, shows the loader view, marks the data
        // unloaded and empties the search results, then starts the preferred and by-name loaders
        // with callbacks that hold this fragment.
        AppLog.pause();

        cancelPagination();

        showLoaderView();
        setIsFragmentDataLoaded(false);

        clearSearchAffiliates();

        // Set up Server Threads
        if (mAffiliatesPreferredPagination == null) {
            // Built only once, because the base cancelPagination leaves it set; later onDone calls
            // run begin2 on the same loader again.
            mAffiliatesPreferredPagination = new AffiliatesLoader(FrontDoorManager.getInstance().getUrl(RelEnum.AFFILIATES), new PreferredAffiliatesCallback(this));
        }
        mAffiliatesPreferredPagination.begin2();

        if (mAffiliatesByNamePagination == null) {
            // cancelPagination above has just nulled this, so every onDone builds a new by-name
            // loader.
            mAffiliatesByNamePagination = new AffiliatesLoader(FrontDoorManager.getInstance().getUrl(RelEnum.AFFILIATES_BY_NAME), new AffiliatesByNameCallback(this));
        }
        mAffiliatesByNamePagination.begin2();
    }

    public void updateAffiliatesByName(List<Affiliate> affiliates) {
        // A null or empty list is ignored and the adapter keeps its current items, so this method
        // cannot empty the by-name list.
        if (mAffiliateByNameAdapter != null && affiliates != null && affiliates.size() > 0) {
            mAffiliateByNameAdapter.setItems(affiliates);
            mAffiliateByNameAdapter.notifyDataSetChanged();
        }
    }

    public final void updateAffiliatesBySearch(List<Affiliate> affiliates) {
        if (mAffiliateBySearchAdapter != null && affiliates != null && affiliates.size() > 0) {
            mAffiliateBySearchAdapter.setItems(affiliates);
            mAffiliateBySearchAdapter.notifyDataSetChanged();
        }
    }

    public boolean isSearchTermLongEnough(String text) {
        boolean isLong = false;
        // mCharacterThreshold is 3: "ab" gives false and "abc" gives true. A null text throws
        // NullPointerException.
        if (text.length() >= mCharacterThreshold) {
            isLong = true;
        }
        return isLong;
    }

    // Helpers for the listener and callback classes of this package

    public static void setShowSearchResults(SignInFragmentBase fragment, boolean show) {
        fragment.showSearchResults(show);
    }

    /**
     * isHostActivityDestroyed, isHostActivityGone and isHostActivityDestroyedCheck all return the
     * same isActivityDestroyed result.
     */
    public static boolean isHostActivityDestroyed(SignInFragmentBase fragment) {
        return fragment.isActivityDestroyed();
    }

    public static boolean isHostActivityGone(SignInFragmentBase fragment) {
        return fragment.isActivityDestroyed();
    }

    public static boolean isHostActivityDestroyedCheck(SignInFragmentBase fragment) {
        return fragment.isActivityDestroyed();
    }

    public static void clearSearchAffiliates(SignInFragmentBase fragment) {
        fragment.clearSearchAffiliates();
    }

    /**
     * showErrorForPrimary, showErrorForAlt and showErrorFor all pass the code and message straight
     * to showAndTrackErrorView.
     */
    public static void showErrorForPrimary(SignInFragmentBase fragment, ErrorCode errorCode, String message) {
        fragment.showAndTrackErrorView(errorCode, message);
    }

    public static void showErrorForAlt(SignInFragmentBase fragment, ErrorCode errorCode, String message) {
        fragment.showAndTrackErrorView(errorCode, message);
    }

    public static void updateAffiliatesBySearchStatic(SignInFragmentBase fragment, List<Affiliate> affiliates) {
        fragment.updateAffiliatesBySearch(affiliates);
    }

    public static void showErrorFor(SignInFragmentBase fragment, ErrorCode errorCode, String message) {
        fragment.showAndTrackErrorView(errorCode, message);
    }

    // Creates the search loader when none exists yet or the search term is long enough
    public static BasePagination createSearchPagination(SignInFragmentBase fragment, String searchTerm) {
        // When a loader already exists, "ab" returns that loader unchanged, while "abc" replaces
        // it with one whose URL is the by-name URL plus "&name=abc". The loader is only built
        // here, not started, and the result is never null.
        if (fragment.mAffiliatesBySearchPagination == null || fragment.isSearchTermLongEnough(searchTerm)) {
            String encodedTerm;
            try {
                // Form encoding turns "a b&c" into "a+b%26c". Every Java runtime must support
                // UTF-8, so the fallback to the raw term is not expected to run.
                encodedTerm = URLEncoder.encode(searchTerm, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                encodedTerm = searchTerm;
            }
            // The callback receives the search term as typed, not the encoded form.
            fragment.mAffiliatesBySearchPagination = new AffiliatesLoader(FrontDoorManager.getInstance().getUrl(RelEnum.AFFILIATES_BY_NAME) + "&name=" + encodedTerm,
                    new AffiliatesBySearchCallback(fragment, searchTerm));
        }
        return fragment.mAffiliatesBySearchPagination;
    }

}
