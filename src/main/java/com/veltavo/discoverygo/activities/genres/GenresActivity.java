/*
 * Runs the browse screen: a toolbar titled with the upper-cased browse string and a hosted
 * GenresFragment that lists the genres. As GenreListener it receives clicked genres. For each
 * click it records an analytics page view, named from the first network's code, a fixed string and
 * the genre name, and then opens the genre's shows page by its self href. onRetry asks the
 * fragment to redo its work through onDone.
 */
package com.veltavo.discoverygo.activities.genres;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import app.main.core.activity.BaseActivity;
import app.content.fetch.NetworkManager;
import app.home.browse.GenresFragment;
import app.listener.GenreListener;
import app.analytics.tracking.AnalyticsTracker;
import app.util.AppLog;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.Genre;

public class GenresActivity extends BaseActivity implements GenreListener
{
    public         String         TAG               = AppLog.tagFor( GenresActivity.class );
    /**
     * Set in onPostCreate and dropped in onDestroy; onRetry does nothing with the fragment while
     * it is null.
     */
    public         GenresFragment mGenresFragment   = null;

    /*############################################################################################
    //##### SUPER-CLASS METHODS :START
    ############################################################################################*/
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        this.setContentView( R.layout.activity_genres );
    }

    @Override
    public void onPostCreate( Bundle savedInstanceState )
    {
        super.onPostCreate( savedInstanceState );

        // validateBundles in this class returns true, so setup always continues to the toolbar and
        // fragment.
        if( !this.validateBundles() )
        {
            AppLog.release();
            return;
        }

        this.setSupportActionBar( this.getToolbar() );
        if( this.getSupportActionBar() == null )
        {
            // A missing toolbar throws because every following line needs the action bar.
            throw new NullPointerException( "Toolbar is missing" );
        }
        this.getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        this.getSupportActionBar().setDisplayUseLogoEnabled( true );
        // The title is the browse string upper-cased with the default locale.
        this.getSupportActionBar().setTitle( this.getResources().getString( R.string.browse ).toUpperCase() );
        this.mGenresFragment = new GenresFragment();
        this.getSupportFragmentManager().beginTransaction()
            .replace( R.id.container_genres, this.mGenresFragment )
            .commit();
    }

    @Override
    public boolean validateBundles()
    {
        return true;
    }

    @Override
    public void onRetry()
    {
        AppLog.pause();
        this.showContentView();
        // The fragment is null before onPostCreate has run, and then the retry only shows the
        // content view.
        if( this.mGenresFragment != null )
        {
            this.mGenresFragment.onDone();
        }
    }

    @Override
    public void onDestroy()
    {
        AppLog.resume();
        this.mGenresFragment = null;

        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu( final Menu menu )
    {
        // Same affiliate menu call as the other genre screens, with false as the second argument.
        this.createMenuForAffiliate( menu, false );
        return super.onCreateOptionsMenu( menu );
    }

    @Override
    public boolean onPrepareOptionsMenu( final Menu menu )
    {
        super.onPrepareOptionsMenu( menu );
        this.prepareMenuWithAffiliate();

        // Returns true so that the menu is always shown, whatever the superclass returned.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        switch( item.getItemId() )
        {
            // The up arrow behaves like back.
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
        // Closes with the same animation pair used elsewhere for leaving genre screens.
        super.finish( R.anim.pull_in_right, R.anim.push_out_left );
    }
    /*############################################################################################
    //##### SUPER-CLASS METHODS :END
    ############################################################################################*/

    @Override
    public void onGenreClicked( Genre genre )
    {
        // Page name concatenates the first network's code, the analytics genres string and the
        // genre name: code "NET", string "S" and genre "Drama" give "NETSDrama". With no first
        // network, the code part is an empty string.
        final String pageName = new StringBuilder()
            .append( NetworkManager.getInstance().getFirstNetwork() == null ? "" : NetworkManager.getInstance().getFirstNetwork().getCode() )
            .append( this.getString( R.string.analytics_pageview_genres ) )
            .append( genre.getName() )
            .toString();
        // Tracked as the genre-hub screen type, with null as the last argument.
        AnalyticsTracker.trackShowView( this, pageName, this.getString( R.string.analytics_screentype_genre_hub ), null );
        // Navigation happens after tracking, passing the genre's self href, which
        // GenreShowsActivity requires to be non-empty.
        this.gotoGenreShowsPage( genre.getSelfHref() );
    }
}
