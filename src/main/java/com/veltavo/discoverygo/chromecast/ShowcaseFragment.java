/*
 * Shows a first-run overlay that moves a media-route button over the real cast icon, at a screen
 * point passed in the arguments, and fades out when the user taps OK or a cast connection is made.
 * onResume calls showShowcase while the fragment's data is not marked loaded. showShowcase places
 * the icon after layout and registers a consumer with the cast manager singleton that closes the
 * overlay on connect. close fades the view, tells the host activity through
 * IShowcaseFragmentListener only on success, and hides the view; onDestroyView removes the
 * consumer.
 */
package com.veltavo.discoverygo.chromecast;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.mediarouter.app.MediaRouteButton;

import app.genres.shows.AbstractContentFragment;
import app.util.AppLog;
import app.util.DeviceUtils;

import com.veltavo.dfcgo.R;
import com.google.android.libraries.cast.companionlibrary.cast.callbacks.DataCastConsumerImpl;

public class ShowcaseFragment extends AbstractContentFragment {
    public String TAG = AppLog.tagFor(ShowcaseFragment.class);

    public static final String BUNDLE_CHROMECAST_ICON_LOCATION = "chromecast_icon_location";
    /**
     * Fade length in milliseconds for a successful close; a failed close uses 0, so the overlay
     * disappears at once.
     */
    public static final int SHOWCASE_FADE_DURATION = 350;

    public static Fragment newInstance(Point chromecastIconLocation) {
        ShowcaseFragment fragment = new ShowcaseFragment();
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_CHROMECAST_ICON_LOCATION, chromecastIconLocation);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement the listener; otherwise attaching fails with a
            // ClassCastException that names the activity.
            mShowcaseFragmentListener = (IShowcaseFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implement IShowcaseFragmentListener");
        }
    }

    @Override
    public View onCreateDelegateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_showcase, container, false);
        view.findViewById(R.id.cast_ftu_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping OK counts as success, so the host is notified after the fade.
                close(true);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set true only after the icon is placed, so a resume after a rejected
        // placement runs showShowcase again.
        if (!isFragmentDataLoaded()) {
            showShowcase();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on initialize having run, as showShowcase does, since getInstance is used without
        // a null check.
        DiscoveryCastManager.getInstance().removeBaseCastConsumer(mShowcaseCloseWatcher);
    }

    private void showShowcase() {
        View view = getView();
        // A missing point is a hard error rather than a silent skip.
        final Point targetCoords = getArguments().getParcelable(BUNDLE_CHROMECAST_ICON_LOCATION);
        if (targetCoords == null) {
            throw new RuntimeException("You must provide a valid point for the Chromecast Icon!");
        }
        final View castFTUContainer = view.findViewById(R.id.cast_icon_holder);
        final MediaRouteButton castFTUIcon = (MediaRouteButton) view.findViewById(R.id.cast_ftu_icon);
        // The overlay's button is handed to the cast manager before the post below measures it.
        DiscoveryCastManager.getInstance().addMediaRouterButton(castFTUIcon);

        /*
        Note: by running the next two lines within castFTUIcon.post, the code guarantees that castFTUIcon
        is draw'ed before it runs the code within .post.
        All this guarantees that castFTUIcon's getMeasuredWidth and getMeasuredHeight are correct when
        they're later used in the line:
        > targetCoords.y - int[1] - (castFTUIcon.getMeasuredHeight() / 2)
         */
        castFTUIcon.post(new Runnable() {
            @Override
            public void run() {
        /*
        Although we have the targetCoords passed in, we MUST still calculate our target view's location so that
        we can subtract it from targetCoords in order for our absolute positioning to work. we will ultimately
        be setting the translationX and translationY properties, so it's essential that we're given a starting
        translation value to work with.
         */
                int[] coords = new int[2];
                castFTUIcon.getLocationOnScreen(coords);
                int[] offsetCoords = new int[2];
                // Moves the icon's center onto the target. For example, target x 1000 with the
                // icon's left edge at 40 and width 48 gives 1000 - 40 - 24 = 936.
                offsetCoords[0] = targetCoords.x - coords[0] - (castFTUIcon.getMeasuredWidth() / 2);
                offsetCoords[1] = targetCoords.y - coords[1] - (castFTUIcon.getMeasuredHeight() / 2);

                // A rejected placement marks the data as not loaded and closes at once without
                // notifying the host.
                if (!targetCoordinatesMakeSense(castFTUIcon.getContext(), offsetCoords)) {
                    AppLog.e(ShowcaseFragment.class.getSimpleName(), "Your coords should make sense man! " + offsetCoords[0] + "x " + offsetCoords[1] + "y");
                    setIsFragmentDataLoaded(false);
                    close(false);
                } else {
                    castFTUContainer.setTranslationX(offsetCoords[0]);
                    castFTUContainer.setTranslationY(offsetCoords[1]);
                    setIsFragmentDataLoaded(true);
                }
            }
        });

        // Any cast connection while the overlay is up closes it as a success.
        mShowcaseCloseWatcher = new DataCastConsumerImpl() {
            @Override
            public void onConnected() {
                close(true);
            }
        };
        DiscoveryCastManager.getInstance().addBaseCastConsumer(mShowcaseCloseWatcher);
    }

    private boolean targetCoordinatesMakeSense(Context context, int[] coords) {
        // Accepts only nonzero offsets whose x is at least half the screen width and whose y is at
        // most a quarter of its height. On a 1080x1920 screen, for example, x must be at least 540
        // and y at most 480.
        return coords[0] != 0 && coords[1] != 0 && coords[0] >= (DeviceUtils.getScreenWidth(context) / 2) && coords[1] <= (DeviceUtils.getScreenHeight(context) / 4);
    }

    private void close(final boolean isSuccess) {
        AppLog.i(TAG, "close(%s)", isSuccess);
        // Without a view nothing runs, so the host is not notified.
        if (getView() != null) {
            getView().animate().alpha(0f).setDuration(isSuccess ? SHOWCASE_FADE_DURATION : 0).setStartDelay(0)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (isSuccess) {
                                // Only success reaches the host; the view is then read again,
                                // because it may be gone by the end of the fade, and hidden in
                                // both cases.
                                mShowcaseFragmentListener.onShowcaseFinish(isSuccess);
                            }
                            View view = getView();
                            if (view != null) {
                                view.setVisibility(View.GONE);
                            }
                        }
                    }).start();
        }
    }

    /**
     * Set in onAttach to the host activity and called from close on success.
     */
    public IShowcaseFragmentListener mShowcaseFragmentListener;
    public DataCastConsumerImpl mShowcaseCloseWatcher;

    public interface IShowcaseFragmentListener {
        public void onShowcaseFinish(boolean wasSuccess);
    }
}
