/*
 * Shows the shows of one genre, identified by a genre href passed in the intent extras. onCreate
 * reads the href, and onPostCreate checks it and sets up the toolbar. On tablets the toolbar is a
 * custom view with a name, a logo and a media route button; on phones it is the standard bar with
 * the logo enabled. After that it hosts a GenreShowsFragment that gets the same href as an
 * argument. As GenreShowListener it receives the chosen genre to show in the toolbar and a chosen
 * show to open.
 */
package com.veltavo.discoverygo.activities.genres;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.mediarouter.app.MediaRouteButton;

import app.main.core.activity.BaseActivity;
import app.genres.shows.GenreShowsFragment;
import app.listener.GenreShowListener;
import app.auth.ImageLoader;
import model.types.DeviceType;
import model.types.ErrorCode;
import app.util.AppLog;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.Genre;
import com.veltavo.discoverygo.models.api.Show;

public class GenreShowsActivity extends BaseActivity implements GenreShowListener
{
    /**
     * The same key names the incoming intent extra and the argument handed to the fragment.
     */
    public static final String BUNDLE_GENRE_HREF = "genre_href";
    public         String           TAG                  = AppLog.tagFor( GenreShowsActivity.class );
    public         String           mGenreHref           = null;
    public         GenreShowsFragment mGenreShowsFragment  = null;
    public         TextView         mGenreNameTextView   = null;
    public         ImageView        mGenreLogoImageView  = null;
    public         Genre            mGenre               = null;


    /*############################################################################################
    //##### SUPER-CLASS METHODS :START
    ############################################################################################*/
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        this.setContentView( R.layout.activity_genre_shows );

        final Bundle extras = this.getIntent().getExtras();
        // Without extras the href stays null, and validateBundles then shows the error view.
        if( extras != null )
        {
            this.mGenreHref = extras.getString( GenreShowsActivity.BUNDLE_GENRE_HREF );
        }
    }

    @Override
    public void onPostCreate( Bundle savedInstanceState )
    {
        super.onPostCreate( savedInstanceState );

        // When validation fails, the error view is already shown, and no toolbar or fragment is
        // set up.
        if( !validateBundles() )
        {
            AppLog.release();
            return;
        }

        this.setSupportActionBar( this.getToolbar() );
        // Setup cannot continue without an action bar, so a missing toolbar throws instead of
        // being skipped.
        if( this.getSupportActionBar() == null )
        {
            throw new NullPointerException( "Toolbar is missing" );
        }
        this.getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        this.getSupportActionBar().setDisplayShowTitleEnabled( true );

        // On tablets the title is replaced by a custom view whose name and logo views are kept for
        // onGenreSelected.
        if( this.getDeviceForm() == DeviceType.Tablet )
        {
            this.getSupportActionBar().setDisplayShowTitleEnabled( false );
            this.getSupportActionBar().setDisplayShowCustomEnabled( true );

            View toolbarView = null;
            try
            {
                LayoutInflater inflater = LayoutInflater.from( this );
                // Inflated with no parent because the action bar becomes its container through
                // setCustomView.
                toolbarView = inflater.inflate( R.layout.toolbar_genre_shows, null, false );
                this.getSupportActionBar().setCustomView( toolbarView );

                this.mGenreNameTextView = (TextView)toolbarView.findViewById( R.id.txt_genre_name );
                this.mGenreLogoImageView = (ImageView)toolbarView.findViewById( R.id.img_genre_logo );
                this.addMediaRouterButton( (MediaRouteButton)toolbarView.findViewById( R.id.btn_media_router ) );
            }
            catch( Exception e )
            {
                String message = "Failed to inflate proper toolbar layout: " + e.getMessage();
                return;
            }
        }
        else // Phone
        {
            this.getSupportActionBar().setDisplayUseLogoEnabled( true );
        }

        final Bundle arguments = new Bundle();
        // The fragment receives the genre href under the same key the activity read it from.
        arguments.putString( GenreShowsActivity.BUNDLE_GENRE_HREF, this.mGenreHref );
        this.mGenreShowsFragment = new GenreShowsFragment();
        this.mGenreShowsFragment.setArguments( arguments );
        this.getSupportFragmentManager().beginTransaction()
            .replace( R.id.container_genre_shows, this.mGenreShowsFragment )
            .commit();
    }

    @Override
    public boolean validateBundles()
    {
        AppLog.pause();

        // A null or empty href is reported under ErrorCode.GENRES_ERROR, and the method returns
        // false.
        if( (this.mGenreHref == null) || this.mGenreHref == null || this.mGenreHref.isEmpty() )
        {
            this.showAndTrackErrorView( ErrorCode.GENRES_ERROR, "Genre Href bundle is null or empty" );
        }
        else
        {
            return true;
        }

        return false;
    }

    @Override
    public void onRetry()
    {
        this.showContentView();
        // The fragment is null when validation failed or setup returned early; onRetry then shows
        // an error instead of calling onDone.
        if( this.mGenreShowsFragment != null )
        {
            this.mGenreShowsFragment.onDone();
        }
        else
        {
            this.showAndTrackErrorView( ErrorCode.GENRES_ERROR, "Fragment missing" );
        }
    }

    @Override
    public void onDestroy()
    {
        AppLog.resume();
        this.mGenreShowsFragment = null;

        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu( final Menu menu )
    {
        // The affiliate menu is built with false as its second argument before the superclass adds
        // its own items.
        this.createMenuForAffiliate( menu, false );
        return super.onCreateOptionsMenu( menu );
    }

    @Override
    public boolean onPrepareOptionsMenu( final Menu menu )
    {
        super.onPrepareOptionsMenu( menu );
        this.prepareMenuWithAffiliate();
        // Returns true regardless of the superclass result, so the menu is always displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        switch( item.getItemId() )
        {
            // The toolbar's up arrow is handled like back, closing this screen with the same
            // animations.
            case android.R.id.home:
                this.onBackPressed();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected( item );
    }

    @Override
    public void onBackPressed()
    {
        // Closes with the pull_in_right and push_out_left animation pair instead of the default
        // transition.
        this.finish( R.anim.pull_in_right, R.anim.push_out_left );
    }
    /*############################################################################################
    //##### SUPER-CLASS METHODS :END
    ############################################################################################*/

    @Override
    public void onGenreSelected( final Genre genre )
    {
        this.mGenre = genre;
        // On phones with an action bar, the genre name becomes the title. Every other case uses
        // the name and logo views set up for the tablet custom toolbar.
        if( (this.getSupportActionBar() != null) && (this.getDeviceForm() == DeviceType.Phone) )
        {
            this.getSupportActionBar().setTitle( this.mGenre.getName() );
        }
        else // Tablet, or no action bar
        {
            this.mGenreNameTextView.setText( this.mGenre.getName() );

            final String imageUrl = this.mGenre.getLogoGreyscaleUrl();
            // The logo view is shown only when a greyscale URL exists; otherwise it is set to GONE
            // so that it takes no space next to the name.
            if( !TextUtils.isEmpty( imageUrl ) )
            {
                this.mGenreLogoImageView.setVisibility( View.VISIBLE );
                ImageLoader.loadImageIntoSized( this, imageUrl, this.mGenreLogoImageView, null, null );
            }
            else
            {
                this.mGenreLogoImageView.setVisibility( View.GONE );
            }
        }
    }

    @Override
    public void onShowSelected( Show show )
    {
        // Opening a show is delegated to the base class's gotoShowPage.
        this.gotoShowPage( show );
    }

}
