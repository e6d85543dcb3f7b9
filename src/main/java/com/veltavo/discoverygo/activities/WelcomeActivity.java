/*
 * Runs the welcome screen: a row of greyscale network logos, a rotating splash image and a button
 * that opens the home screen and closes this one. Each onResume calls onRetry, which reuses or
 * creates a ContentManager and requests the welcome pages with a WelcomePagesCallback. Rotation is
 * shared state: mImages, mCurrentImageIndex and the two flags mNextImageLoaded and mTimerFinished,
 * which the static helpers read and write through an activity passed as a parameter. showNextImage
 * advances the index, starts a bitmap load and starts a WelcomeRotationTimer together, and
 * crossfadeImages swaps the two image views. The timer is cancelled in onPause and onDestroy, so
 * rotation only runs while the screen is in the foreground.
 */
package com.veltavo.discoverygo.activities;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.main.core.activity.BaseActivity;
import app.activity.listeners.WelcomeBitmapCallback;
import app.activity.listeners.WelcomeClickListener;
import app.activity.listeners.WelcomeFadeListener;
import app.activity.listeners.WelcomeImageCallback;
import app.activity.listeners.WelcomePagesCallback;
import app.activity.listeners.WelcomeRotationTimer;
import app.content.fetch.ContentManager;
import app.content.fetch.FrontDoorManager;
import app.content.fetch.NetworkManager;
import app.intents.ActivityIntents;
import app.auth.ImageLoader;
import app.util.AppLog;
import app.util.DeviceUtils;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.controls.views.CustomImageView;
import com.veltavo.discoverygo.models.api.Network;
import com.veltavo.discoverygo.models.api.base.ContentModel;
import com.veltavo.discoverygo.models.api.enums.RelEnum;

import java.util.List;

public class WelcomeActivity extends BaseActivity
{
    /**
     * Tag is the class's simple name passed through AppLog.truncateTag; getTag hands it to code
     * that only holds the activity.
     */
    public final String                  TAG                  = AppLog.truncateTag( WelcomeActivity.class.getSimpleName() );
    public        LinearLayout           mNetworksContainer   = null;
    public        CustomImageView        mSplashFgImageView   = null;
    public        CustomImageView        mSplashBgImageView   = null;
    public        Button                 mLetsGoButton        = null;
    /**
     * Created lazily by onRetry and reused on later retries; onDestroy cancels its requests and
     * drops it.
     */
    public        ContentManager         mWelcomePagesTask    = null;
    /**
     * Welcome page models whose 16x9 links give the splash URLs; while null, showNextImage and
     * crossfadeImages do nothing and buildCurrentImageUrl returns null.
     */
    public        List<ContentModel>     mImages              = null;
    /**
     * Both flags are reset to false at the start of every showNextImage call and are changed
     * afterwards only through the static setters.
     */
    public        boolean                mNextImageLoaded     = false;
    public        boolean                mTimerFinished       = false;
    /**
     * Holds the timer started by showNextImage so that onPause and onDestroy can cancel it; it is
     * nulled after each cancel.
     */
    public        CountDownTimer         mCountDownTimer      = null;
    /**
     * Index into mImages for the image being loaded; showNextImage wraps it back to 0 after the
     * last entry.
     */
    public        int                    mCurrentImageIndex   = 0;

    /*############################################################################################
	//##### SUPER-CLASS METHODS :START
	############################################################################################*/
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // The layout must be in place before onPostCreate looks up the splash views, button and
        // logo container.
        setContentView( R.layout.activity_welcome );
    }

    @Override
    public void onPostCreate( Bundle savedInstanceState )
    {
        super.onPostCreate( savedInstanceState );

        // validateBundles in this class returns true, so setup always continues here.
        if( !validateBundles() )
        {
            AppLog.release();
            return;
        }

        this.mSplashFgImageView = (CustomImageView)findViewById( R.id.img_splash_foreground );
        this.mSplashBgImageView = (CustomImageView)findViewById( R.id.img_splash_background );
        this.mLetsGoButton = (Button)findViewById( R.id.btn_lets_go );
        this.mNetworksContainer = (LinearLayout)findViewById( R.id.container_networks );

        this.mLetsGoButton.setOnClickListener( new WelcomeClickListener( this ) );

        // Sizes are converted from dp to pixels: each logo is a 72dp square with 8dp inner padding
        // and 4dp left and right margins, so neighbouring logos sit 8dp apart.
        final int dim = DeviceUtils.dpToPx( this, 72 );
        final int padding = DeviceUtils.dpToPx( this, 8 );
        final int margin = DeviceUtils.dpToPx( this, 4 );
        // A single LayoutParams instance is shared by every logo view added in the loop below.
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( dim, dim );
        layoutParams.setMargins( margin, 0, margin, 0 );

        // Adds one logo per network from NetworkManager in list order; an empty list leaves the
        // container empty.
        for( Network network : NetworkManager.getInstance().getNetworks() )
        {
            final ImageView logo = new ImageView( this );
            logo.setLayoutParams( layoutParams );
            logo.setPadding( padding, padding, padding, padding );
            ImageLoader.loadImageIntoSized( this, network.getLogoGreyscaleUrl(), logo, null, null );
            this.mNetworksContainer.addView( logo );
        }
    }

    @Override
    public boolean validateBundles()
    {
        return true;
    }

    @Override
    public void onDestroy()
    {
        AppLog.resume();
        this.mNetworksContainer = null;
        this.mSplashFgImageView = null;
        this.mSplashBgImageView = null;
        this.mLetsGoButton = null;
        this.mImages = null;

        // Cancels any welcome-page request still in flight, so its callback does not reach an
        // activity whose view fields were just nulled.
        if( this.mWelcomePagesTask != null )
        {
            this.mWelcomePagesTask.cancelRequests();
            this.mWelcomePagesTask = null;
        }

        AppLog.resume();
        // Stops rotation so that no further timer ticks run against the destroyed activity.
        if( this.mCountDownTimer != null )
        {
            this.mCountDownTimer.cancel();
            this.mCountDownTimer = null;
        }

        super.onDestroy();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The welcome pages are fetched on every resume, not just once, so coming back after
        // onPause, which cancelled the timer, starts a new request.
        this.onRetry();
    }

    @Override
    public void onPause()
    {
        AppLog.resume();
        super.onPause();

        AppLog.resume();
        if( this.mCountDownTimer != null )
        {
            this.mCountDownTimer.cancel();
            this.mCountDownTimer = null;
        }
    }

    @Override
    public boolean isChromecastIconAvailable()
    {
        return false;
    }

    @Override
    public boolean isChromecastMenuItemEnabled()
    {
        return false;
    }

    /*############################################################################################
    //##### SUPER-CLASS METHODS :END
    ############################################################################################*/

    /*############################################################################################
    //##### BIZ LOGIC :START
    ############################################################################################*/
    @Override
    public void onRetry()
    {
        this.showContentView();
        // Shows the content view first and then the loader, which stays up until the request's
        // callback acts.
        this.showLoaderView();

        if( this.mWelcomePagesTask == null )
        {
            this.mWelcomePagesTask = new ContentManager();
        }

        // The welcome pages URL is the front-door link keyed by RelEnum.WELCOME.
        final String welcomeUrl = FrontDoorManager.getInstance().getLinkHref( RelEnum.WELCOME );
        this.mWelcomePagesTask.getWelcomePages( this, welcomeUrl, new WelcomePagesCallback( this ) );
    }

    public final void launchHome()
    {
        this.startActivity( ActivityIntents.getHomeIntent( this ) );
        // Finishing after the home intent starts takes the welcome screen off the back stack.
        finish();
    }

    public static void showNextImage( final WelcomeActivity activity, final int duration, final ImageView firstView, final ImageView secondView )
    {
        AppLog.resume();

        if( activity.mImages != null )
        {
            // Both flags are cleared so that the new bitmap load and the new timer, which run at
            // the same time, each start as unfinished.
            activity.mTimerFinished = false;
            activity.mNextImageLoaded = false;
            activity.mCurrentImageIndex++;

            // Wraps the index after incrementing: with 3 images, index 2 becomes 3 and is reset to
            // 0, so the first image follows the last.
            if( activity.mCurrentImageIndex == activity.mImages.size() )
            {
                activity.mCurrentImageIndex = 0;
            }

            String.format( "loadNextImage(%d) = %s", activity.mCurrentImageIndex, activity.buildCurrentImageUrl() );
            AppLog.pause();
            // The callback receives both image views so it can work on the pair for this step of
            // the rotation.
            ImageLoader.loadBitmap( activity, activity.buildCurrentImageUrl(), new WelcomeImageCallback( activity, firstView, secondView ) );
            // Counts down for the given duration with a tick every 1000 ms; start() returns the
            // timer, and it is kept so that it can be cancelled later.
            activity.mCountDownTimer = new WelcomeRotationTimer( activity, duration, 1000, firstView, secondView ).start();
        }
    }

    public static void crossfadeImages( final WelcomeActivity activity, final ImageView fadeInView, final ImageView fadeOutView )
    {
        if( activity.mImages != null )
        {
            // The incoming view starts fully transparent and visible, so it fades from 0 to 1
            // while the outgoing view fades from 1 to 0, both over 1500 ms.
            fadeInView.setAlpha( 0.0f );
            fadeInView.setVisibility( View.VISIBLE );
            // Setting a null listener clears any listener left on this view's animator from an
            // earlier step in which it was the fading-out view.
            fadeInView.animate().alpha( 1.0f ).setDuration( 1500 ).setListener( null );
            // Only the fade-out carries a listener, and it gets the views in swapped order, out
            // then in.
            fadeOutView.animate().alpha( 0.0f ).setDuration( 1500 ).setListener( new WelcomeFadeListener( activity, fadeOutView, fadeInView ) );
        }
    }
    /*############################################################################################
    //##### BIZ LOGIC :END
    ############################################################################################*/

    /*############################################################################################
    //##### PRIVATE METHODS :START
    ############################################################################################*/
    public final String buildCurrentImageUrl()
    {
        // Returns null when there are no images or the index is out of range, instead of throwing.
        if( this.mImages != null && (this.mCurrentImageIndex >= 0) && (this.mCurrentImageIndex < this.mImages.size()) )
        {
            String imageUrl = this.mImages.get( this.mCurrentImageIndex )
                                          .getLinksHref( RelEnum.IMAGE_16x9 );

            if( imageUrl != null )
            {
                // Fills the {width} placeholder with DeviceUtils.getScreenWidth: for a value of
                // 1080, "img?w={width}" becomes "img?w=1080". A URL without the placeholder is
                // returned unchanged.
                imageUrl = imageUrl.replace( "{width}", String.valueOf( DeviceUtils.getScreenWidth( this ) ) );
            }

            return imageUrl;
        }

        return null;
    }
    /*############################################################################################
    //##### PRIVATE METHODS :END
    ############################################################################################*/

    /*############################################################################################
    //##### ACCESSORS :START
    ############################################################################################*/
    public static boolean isTimerFinished( final WelcomeActivity activity )
    {
        return activity.mTimerFinished;
    }

    public static boolean isNextImageLoaded( final WelcomeActivity activity )
    {
        return activity.mNextImageLoaded;
    }

    public static boolean setNextImageLoaded( final WelcomeActivity activity, final boolean nextImageLoaded )
    {
        // Returns the value it stored so that a caller can set and test the flag in one
        // expression; the other setters below follow the same pattern.
        activity.mNextImageLoaded = nextImageLoaded;
        return nextImageLoaded;
    }

    public static boolean setTimerFinished( final WelcomeActivity activity, final boolean timerFinished )
    {
        activity.mTimerFinished = timerFinished;
        return timerFinished;
    }

    public static List<ContentModel> setImages( final WelcomeActivity activity, final List<ContentModel> images )
    {
        activity.mImages = images;
        return images;
    }

    public static List<ContentModel> getImages( final WelcomeActivity activity )
    {
        return activity.mImages;
    }

    public static CustomImageView getForegroundImageView( final WelcomeActivity activity )
    {
        return activity.mSplashFgImageView;
    }

    public static CustomImageView getBackgroundImageView( final WelcomeActivity activity )
    {
        return activity.mSplashBgImageView;
    }

    public static String getNextImageUrl( final WelcomeActivity activity )
    {
        // After showNextImage has advanced the index, the current image is the one being rotated
        // in, so this returns the next image's URL.
        return activity.buildCurrentImageUrl();
    }

    public static int getCurrentImageIndex( final WelcomeActivity activity )
    {
        return activity.mCurrentImageIndex;
    }

    public static String getTag( final WelcomeActivity activity )
    {
        return activity.TAG;
    }
    /*############################################################################################
    //##### ACCESSORS :END
    ############################################################################################*/

    public static void openHome( final WelcomeActivity activity )
    {
        activity.launchHome();
    }

    public static void loadCurrentImage( final WelcomeActivity activity )
    {
        // Loads the image at the current index without advancing it, using WelcomeBitmapCallback
        // rather than the WelcomeImageCallback that showNextImage uses.
        ImageLoader.loadBitmap( activity, activity.buildCurrentImageUrl(), new WelcomeBitmapCallback( activity ) );
    }
}
