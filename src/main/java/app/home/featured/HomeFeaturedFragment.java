/*
 * Shows one entry of a featured carousel. onCreate reads the item list and a position from the
 * arguments, and onCreateDelegateView looks up the views. onDone picks the item at that position
 * and fills in its name, tune-in text and optional call-to-action with a play or lock icon. It
 * posts image loading to the UI handler and attaches gesture handling. onResume runs onDone while
 * the data flag is unset, and onDone always ends by setting that flag. The hosting activity must
 * implement FeaturedItemListener. The static accessors hand fields to the helper classes of this
 * package.
 */
package app.home.featured;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.callbacks.DataListener;
import app.content.fetch.AffiliateManager;
import app.listeners.video.FeaturedItemListener;
import app.util.AppLog;
import app.util.DeviceUtils;
import app.util.ThemeUtils;
import app.util.CallbackUtil;
import model.types.DeviceType;
import model.types.ErrorCode;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.controls.views.settings.DynamicSizeImageView;
import com.veltavo.discoverygo.models.api.FeaturedItem;
import com.veltavo.discoverygo.models.api.interfaces.IContentModel;
import com.veltavo.discoverygo.models.api.interfaces.IVideoContentModel;

import java.util.List;

/**
 * Fragment to show a featured item
 */
public class HomeFeaturedFragment extends HomeFeaturedBaseFragment implements DataListener {

    /**
     * Holds the index of this fragment's item in the list. A missing key reads as 0 through
     * getInt.
     */
    public static final String BUNDLE_CAROUSEL_POSITION = "carousel_position";
    //featured is the key used to access the List of FeaturedItems added to the fragment's Bundle
    public static final String BUNDLE_FEATURED_ITEMS = "featured";

    /**
     * Widths in dp; getShowLogoWidth converts them to pixels for the current device type.
     */
    public static final int PHONE_SHOW_LOGO_WIDTH = 230;
    public static final int TABLET_SHOW_LOGO_WIDTH = 312;

    public ViewGroup mContainer;
    /**
     * Read only when it is below the list size, so a position past the end binds nothing.
     */
    public int mCarouselPosition;
    /**
     * Stays null when the arguments are missing; getFeaturedItemCount then reports 0.
     */
    public List<FeaturedItem> mFeaturedItems;
    /**
     * These views are set in onCreateDelegateView, and onDestroyView nulls most of them. onDone
     * checks mFeatureNameTextView before binding anything.
     */
    public TextView mFeatureNameTextView;
    public View mCallToActionView;
    public ImageView mFeatureBackground;
    public ImageView mNetworkLogo;
    public DynamicSizeImageView mShowLogo;
    public TextView mTuneInText;

    /**
     * Set in onAttach and cleared in onDetach, so its accessor can return null after the fragment
     * detaches.
     */
    public FeaturedItemListener mHomeActivityFeaturedListener;
    public static final String TAG = AppLog.tagFor(HomeFeaturedFragment.class);

    /**
     * Assigned only when onCreate finds a non-empty list, so after an early return it stays null.
     */
    public Context mContext;

    /**
     * The hosting activity must implement FeaturedItemListener
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A failed cast is thrown again with a message built around the activity, so a wrongly
            // hosted fragment fails at once.
            mHomeActivityFeaturedListener = (FeaturedItemListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(CallbackUtil.buildMessage(activity, new StringBuilder(), " must implement IHomeActivityFeaturedListener"));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the error view is shown and the method returns, leaving the list,
        // position and context unset.
        if (args == null) {
            showAndTrackErrorView(ErrorCode.FEATURED_SCREEN_ERROR, "Featured Items bundle is null");
            return;
        }
        mFeaturedItems = args.getParcelableArrayList(BUNDLE_FEATURED_ITEMS);
        // An empty list is treated the same as a missing one, since there would be no item to
        // show.
        if (mFeaturedItems == null || mFeaturedItems.size() == 0) {
            showAndTrackErrorView(ErrorCode.FEATURED_SCREEN_ERROR, "Featured Items bundle null or empty");
            return;
        }
        mCarouselPosition = args.getInt(BUNDLE_CAROUSEL_POSITION);
        mContext = getActivity();
    }

    @Override
    public View onCreateDelegateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false keeps the inflater from adding the view to the container; the view is
        // returned to the base class instead.
        View view = inflater.inflate(R.layout.row_home_featured, container, false);
        mContainer = (ViewGroup) view.findViewById(R.id.container);
        mFeatureNameTextView = (TextView) view.findViewById(R.id.txt_feature_name);
        mCallToActionView = view.findViewById(R.id.view_call_to_action);
        mTuneInText = (TextView) view.findViewById(R.id.txt_tune_in);
        mNetworkLogo = (ImageView) view.findViewById(R.id.img_network_logo);
        mFeatureBackground = (ImageView) view.findViewById(R.id.img_feature_bg);
        mShowLogo = (DynamicSizeImageView) view.findViewById(R.id.img_show_logo);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Clearing these lets a later onDone see a null name view and skip binding once the view
        // is gone.
        mContainer = null;
        mFeatureNameTextView = null;
        mCallToActionView = null;
        mTuneInText = null;
        mNetworkLogo = null;
        mFeatureBackground = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        AppLog.reset();
        mHomeActivityFeaturedListener = null;
        super.onDetach();
    }

    @Override
    public void onFragmentDataLoaded() {
        AppLog.reset();
        // Marks the data as loaded and swaps in the content view. onDone calls this even when
        // nothing was bound, so the loader never stays up.
        setIsFragmentDataLoaded(true);
        showContentView();
    }

    @Override
    public void onPause() {
        AppLog.reset();
        super.onPause();
        // Pausing before the data has loaded is recorded through logDataMissing.
        if (!isFragmentDataLoaded()) {
            logDataMissing();
        }
    }

    @Override
    public void onResume() {
        AppLog.reset();
        super.onResume();
        // The first resume with unloaded data binds the item. Because onDone sets the flag, later
        // resumes skip binding.
        if (!isFragmentDataLoaded()) {
            onDone();
        }
    }

    public void logDataMissing() {
        AppLog.resume();
    }

    public final int getFeaturedItemCount() {
        // Returns 0 for a null list, so onDone's bounds check also covers the case where onCreate
        // returned early.
        return mFeaturedItems != null ? mFeaturedItems.size() : 0;
    }

    @Override
    public void onDone() {
        AppLog.reset();
        logDataMissing();
        // Shows the loader and clears the flag before binding; the final onFragmentDataLoaded
        // reverses both.
        showLoaderView();
        setIsFragmentDataLoaded(false);

        int adapterPosition = mCarouselPosition;

        FeaturedItem featuredItem = null;

        // For example, with 3 items a position of 2 selects the last item, while a position of 3
        // leaves featuredItem null.
        if (getFeaturedItemCount() > 0 && adapterPosition < getFeaturedItemCount()) {
            featuredItem = mFeaturedItems.get(adapterPosition);
        }

        // With no item there is no content, so the block below is skipped and only the loaded
        // state is set.
        IContentModel content = featuredItem != null ? featuredItem.getItem() : null;

        // Check that our IContentModel is valid (or else we display nothing), and that we have views already inflated
        if (content != null && mFeatureNameTextView != null) {
            // Start loading the feature images on the UI thread
            getUiHandler().post(new FeaturedImageLoader(this, content));

            // Shows the content's name; the tune-in line below comes from the featured item
            // itself.
            mFeatureNameTextView.setText(content.getName());

            mTuneInText.setText(featuredItem.getTunein());
            // The tune-in text takes the theme's accent color, as does the call-to-action
            // background.
            mTuneInText.setTextColor(ThemeUtils.getAccentColor());

            // Only show the Call-To-Action view if we have a configured call-to-action
            String callToActionText = featuredItem.getCallToAction();
            if (!TextUtils.isEmpty(callToActionText)) {
                mCallToActionView.setVisibility(View.VISIBLE);
                // Tints the existing background drawable of the call-to-action with the accent
                // color.
                mCallToActionView.setBackground(ThemeUtils.tintDrawable(mCallToActionView.getBackground(), ThemeUtils.getAccentColor()));
                TextView callToActionTextView = (TextView) mCallToActionView.findViewById(R.id.txt_call_to_action);
                callToActionTextView.setText(callToActionText);
                // This holds both the play icon and the lock icon, and exactly one of them is made
                // visible below.
                View iconContainer = mCallToActionView.findViewById(R.id.img_call_to_action_container);

                // Now we configure the lock/play Call-To-Action
                if (!(content instanceof IVideoContentModel)) {
                    // If our IContentModel wasnt a Video type, hide our iconContainer
                    iconContainer.setVisibility(View.GONE);
                } else {
                    // Else we are a video type, and we now need to determine if the clip is playable or not
                    iconContainer.setVisibility(View.VISIBLE);
                    ImageView playIconView = (ImageView) iconContainer.findViewById(R.id.img_call_to_action_play);
                    ImageView lockIconView = (ImageView) iconContainer.findViewById(R.id.img_call_to_action_lock);
                    // A non-null play link means the clip can be played, so it gets a white play
                    // icon.
                    if (((IVideoContentModel) content).getPlayLinkHref() != null) {
                        // We have a play link for this clip, so show the play icon
                        playIconView.setVisibility(View.VISIBLE);
                        playIconView.setImageDrawable(ThemeUtils.tintDrawable(playIconView.getDrawable(), ContextCompat.getColor(getActivity(), R.color.white)));
                        lockIconView.setVisibility(View.GONE);
                    } else {
                        // Since there is no play link for this clip, it is locked
                        // Here we determine if the user is signed in and set the appropriate icon
                        Object signedInAffiliate = AffiliateManager.getInstance().getSignedInAffiliate(lockIconView.getContext());
                        // The lock drawable depends on the sign-in state: with an affiliate signed
                        // in it uses the no-authz variant, and without one it uses the variant
                        // carrying the auth icon.
                        Drawable lockDrawable = null;
                        if (signedInAffiliate != null) {
                            // We are signed in, so do a lock without the auth icon on it
                            lockDrawable = getResources().getDrawable(R.drawable.button_lock_cta_no_authz);
                        } else {
                            // We are not signed in, so we we present our lock with the auth icon on it
                            lockDrawable = getResources().getDrawable(R.drawable.button_lock_cta_no_auth);
                        }
                        // Tinted white to match the play icon.
                        lockDrawable = ThemeUtils.tintDrawable(lockDrawable, ContextCompat.getColor(getActivity(), R.color.white));
                        lockIconView.setImageDrawable(lockDrawable);
                        playIconView.setVisibility(View.GONE);
                        lockIconView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                mCallToActionView.setVisibility(View.GONE);
            }

            // The detector is built with this specific item, so gestures on the container refer to
            // the item shown.
            GestureDetector gestureDetector = new GestureDetector(getActivity(), new FeaturedGestureListener(this, featuredItem));
            // Touches on the whole container go to FeaturedTouchListener, which is given the
            // detector.
            mContainer.setOnTouchListener(new FeaturedTouchListener(this, gestureDetector));
        }

        // Runs whether or not content was bound, ending the loading state that was set at the top.
        onFragmentDataLoaded();
    }

    // Accessors used by the helper classes of this package
    public static Context getAttachedContext(HomeFeaturedFragment param) {
        // Returns null if onCreate returned before setting the context.
        return param.mContext;
    }

    public static ImageView getFeatureBackground(HomeFeaturedFragment param) {
        // View accessors return null once onDestroyView has cleared the field, so callers must
        // handle a missing view.
        return param.mFeatureBackground;
    }

    public static ImageView getNetworkLogo(HomeFeaturedFragment param) {
        return param.mNetworkLogo;
    }

    public static DynamicSizeImageView getShowLogo(HomeFeaturedFragment param) {
        return param.mShowLogo;
    }

    public static int getShowLogoWidth(HomeFeaturedFragment param) {
        // Phones use 230 dp and other device types use 312 dp, converted through
        // DeviceUtils.dpToPx with the stored context.
        return DeviceUtils.getDeviceType(param.mContext) == DeviceType.Phone
                ? DeviceUtils.dpToPx(param.mContext, PHONE_SHOW_LOGO_WIDTH)
                : DeviceUtils.dpToPx(param.mContext, TABLET_SHOW_LOGO_WIDTH);
    }

    public static TextView getFeatureNameTextView(HomeFeaturedFragment param) {
        return param.mFeatureNameTextView;
    }

    public static FeaturedItemListener getHomeActivityFeaturedListener(HomeFeaturedFragment param) {
        // Null before onAttach and after onDetach.
        return param.mHomeActivityFeaturedListener;
    }
}
