package com.veltavo.discoverygo.activities;

import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.cursoradapter.widget.CursorAdapter;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.SearchResultsAdapter;
import app.api.request.SignInRequiredException;
import app.callbacks.BaseCallback;
import app.content.fetch.FrontDoorManager;
import app.content.fetch.VideoRepository;
import app.data.loaders.SearchResultsLoader;
import app.listeners.browse.SearchListener;
import app.main.core.activity.BaseActivity;
import app.presenter.async.WorkerListener;
import app.util.AppLog;
import app.util.CallbackUtil;
import model.types.DeviceType;
import model.types.ErrorCode;

import com.veltavo.dfcgo.R;
import com.veltavo.discoverygo.models.api.SearchResult;
import com.veltavo.discoverygo.models.api.SearchResults;
import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.discoverygo.models.api.enums.RelEnum;
import com.veltavo.discoverygo.models.views.videoplayer.VodVideoPlayerViewModel;
import com.veltavo.discoverygo.providers.search.DiscoveryRecentSearchProvider;
import com.veltavo.models.enums.TypeEnum;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Searches shows and videos. The search URL is the front door's "search" link
 * ({@link RelEnum#SEARCH}) with the words as its "query" parameter; results page through
 * SearchResultsLoader (SearchManager2, SearchResultsTask). Each query is saved to
 * DiscoveryRecentSearchProvider, whose recent queries the search box offers as suggestions.
 */
public class SearchActivity extends BaseActivity implements SearchListener {

    public String TAG = AppLog.tagFor(SearchActivity.class);

    public SearchView mSearchView;
    public RecyclerView mSearchResultsRecyclerView;
    public TextView mEmptyTextView;
    public SearchResultsAdapter mSearchResultsAdapter;
    public SearchResultsLoader mSearchResultsPagination;
    public VideoRepository mVideoTask;
    public String mQuery;
    public boolean mIsFirstPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        mSearchView = findViewById(R.id.search_view);
        mEmptyTextView = findViewById(R.id.txt_search_empty);
        mSearchResultsRecyclerView = findViewById(R.id.rv_search_results);

        DeviceType deviceForm = getDeviceForm();
        mSearchResultsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSearchResultsAdapter = new SearchResultsAdapter(deviceForm, this);
        mSearchResultsRecyclerView.setAdapter(mSearchResultsAdapter);

        mSearchView.setIconifiedByDefault(false);
        mSearchView.setQueryHint(getString(R.string.search_hint));
        mSearchView.setSuggestionsAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, null,
                new String[]{SearchManager.SUGGEST_COLUMN_TEXT_1}, new int[]{android.R.id.text1}, 0));
        mSearchView.setOnQueryTextListener(new QueryListener());
        mSearchView.setOnSuggestionListener(new SuggestionListener());
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        setSupportActionBar(getToolbar());
        if (getSupportActionBar() == null) {
            throw new NullPointerException("Toolbar is missing");
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean validateBundles() {
        return true;
    }

    /**
     * The search URL for the words: the front door's search link with the words as "query".
     */
    public static String getSearchUrl(String query) {
        String searchHref = FrontDoorManager.getInstance().getLinkHref(RelEnum.SEARCH);
        if (searchHref == null) {
            return null;
        }
        String encodedQuery;
        try {
            encodedQuery = URLEncoder.encode(query, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encodedQuery = query;
        }
        return searchHref + (searchHref.contains("?") ? "&" : "?") + "query=" + encodedQuery;
    }

    /**
     * Saves the query among the recent searches and loads its first page of results.
     */
    public void search(String query) {
        if (query == null || TextUtils.getTrimmedLength(query) == 0) {
            return;
        }
        mQuery = query.trim();
        new SearchRecentSuggestions(this, getSuggestionsAuthority(this), DiscoveryRecentSearchProvider.MODE)
                .saveRecentQuery(mQuery, null);
        mSearchView.clearFocus();

        releasePagination();
        mEmptyTextView.setVisibility(View.GONE);
        mSearchResultsAdapter.clearItems();
        mIsFirstPage = true;

        String searchUrl = getSearchUrl(mQuery);
        if (searchUrl == null) {
            showAndTrackErrorView(ErrorCode.SEARCH_ERROR, "Search link missing from the front door");
            return;
        }
        mSearchResultsPagination = new SearchResultsLoader(searchUrl, new SearchResultsPageCallback());
        CallbackUtil.attachPagination(mSearchResultsRecyclerView, mSearchResultsPagination);
        mSearchResultsPagination.start();
    }

    public static String getSuggestionsAuthority(Context context) {
        return context.getPackageName() + DiscoveryRecentSearchProvider.AUTHORITY;
    }

    /**
     * The recent searches containing the text (all of them for empty text), as the search
     * provider gives them to the search box.
     */
    public static Cursor querySuggestions(Context context, String text) {
        Uri uri = Uri.parse("content://" + getSuggestionsAuthority(context) + "/" + SearchManager.SUGGEST_URI_PATH_QUERY);
        return context.getContentResolver().query(uri, null, null, new String[]{text == null ? "" : text}, null);
    }

    public void showSuggestions(String text) {
        CursorAdapter adapter = mSearchView.getSuggestionsAdapter();
        if (adapter != null) {
            adapter.changeCursor(querySuggestions(this, text));
        }
    }

    public void releasePagination() {
        if (mSearchResultsPagination != null) {
            mSearchResultsPagination.cancelTask();
            mSearchResultsPagination.detachScrollListener();
            mSearchResultsRecyclerView.clearOnScrollListeners();
            mSearchResultsPagination = null;
        }
    }

    @Override
    public void onRetry() {
        showContentView();
        search(mQuery);
    }

    @Override
    public void onDestroy() {
        releasePagination();
        if (mVideoTask != null) {
            mVideoTask.cancelRequests();
            mVideoTask = null;
        }
        CursorAdapter adapter = mSearchView == null ? null : mSearchView.getSuggestionsAdapter();
        if (adapter != null) {
            adapter.changeCursor(null);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish(R.anim.pull_in_right, R.anim.push_out_left);
    }

    // <editor-fold desc="SearchListener (the results adapter's listener)">

    /** A result was tapped: a show opens its page, a video plays. */
    @Override
    public void onSearchResult(SearchResult result) {
        if (TypeEnum.getVodTypes().contains(result.getTypeEnum())) {
            if (mVideoTask == null) {
                mVideoTask = new VideoRepository();
            }
            showLoaderView();
            mVideoTask.getSingleVideoByHref2(this, result.getSelfHref(), new VideoResultListener());
        } else {
            gotoShowPage(null, result.getId(), null, result.getLinksHref(RelEnum.CLIPS));
        }
    }

    /** New results replaced the old ones: say so when there are none. */
    @Override
    public void onSearchCleared() {
        boolean isEmpty = mSearchResultsAdapter.getListSize() == 0;
        mEmptyTextView.setText(getString(R.string.search_no_results, mQuery));
        mEmptyTextView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    // </editor-fold>

    private class SearchResultsPageCallback extends BaseCallback<SearchResults> {

        @Override
        public Context getContext() {
            return isActivityDestroyed() ? null : SearchActivity.this;
        }

        @Override
        public void onSuccess(SearchResults results) {
            super.onSuccess(results);
            if (mIsFirstPage) {
                mIsFirstPage = false;
                mSearchResultsAdapter.replaceSearchResults(results.getSearchResults());
            } else {
                mSearchResultsAdapter.setItems(results.getSearchResults());
            }
        }

        @Override
        public void onStarted() {
            // no more pages
            mSearchResultsAdapter.hideLoader();
        }

        @Override
        public void onError(Exception e) {
            super.onError(e);
            if (e instanceof SignInRequiredException) {
                onSessionInvalidated();
            } else {
                showAndTrackErrorView(ErrorCode.SEARCH_ERROR, e.getMessage());
            }
        }
    }

    private class VideoResultListener implements WorkerListener<Video> {

        @Override
        public void onSuccess(Video video) {
            showContentView();
            gotoVideoPlayerPage(new VodVideoPlayerViewModel(video, false, VodVideoPlayerViewModel.UpNextType.MOREEPISODES));
        }

        @Override
        public void onCancelled() {
            showContentView();
        }

        @Override
        public void onError(Exception e) {
            if (e instanceof SignInRequiredException) {
                onSessionInvalidated();
            } else {
                showAndTrackErrorView(ErrorCode.SEARCH_ERROR, e.getMessage());
            }
        }
    }

    private class QueryListener implements SearchView.OnQueryTextListener {

        @Override
        public boolean onQueryTextSubmit(String query) {
            search(query);
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            showSuggestions(newText);
            return true;
        }
    }

    private class SuggestionListener implements SearchView.OnSuggestionListener {

        @Override
        public boolean onSuggestionSelect(int position) {
            return false;
        }

        @Override
        public boolean onSuggestionClick(int position) {
            Cursor cursor = mSearchView.getSuggestionsAdapter().getCursor();
            if (cursor != null && cursor.moveToPosition(position)) {
                String query = cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_QUERY));
                mSearchView.setQuery(query, true);
            }
            return true;
        }
    }
}
