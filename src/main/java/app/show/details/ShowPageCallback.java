/*
 * Unpacks a parsed show page into the fragment's fields and only then starts the categories
 * request. As a result, CategoriesCallback runs after the show, seasons, preview and episodes are
 * set. The field is package-private, which is how CategoriesCallback reaches the fragment.
 */
package app.show.details;

import app.api.request.SignInRequiredException;
import app.presenter.async.WorkerListener;
import app.util.AppLog;

import com.veltavo.discoverygo.models.api.Season;
import com.veltavo.discoverygo.models.api.enums.RelEnum;
import com.veltavo.discoverygo.models.api.parsers.pages.ShowPageParser;

import model.types.ErrorCode;

public class ShowPageCallback implements WorkerListener<ShowPageParser> {
    final ShowFragment showFragment;

    public ShowPageCallback(ShowFragment showFragment) {
        this.showFragment = showFragment;
    }

    @Override
    public void onSuccess(ShowPageParser results) {
        String tag = showFragment.TAG;
        AppLog.pause();
        showFragment.mShow = results.getShow();
        showFragment.mMoreshows = results.getMoreshows();

        showFragment.mSeasons = results.getAllSeasons();
        // Picks the season whose id equals mSeasonId. The first match wins; with no match or no
        // id, mCurrentSeason keeps its previous value.
        if (showFragment.mSeasonId != null && showFragment.mSeasons != null) {
            for (Season season : showFragment.mSeasons) {
                if (showFragment.mSeasonId.equals(season.getId())) {
                    showFragment.mCurrentSeason = season;
                    break;
                }
            }
        }

        showFragment.mPreview = results.getPreview();

        showFragment.mLatestEpisodes = results.getEpisodes();
        if (showFragment.mLatestEpisodes != null) {
            // Paging for latest episodes starts from the embedded pagination's next link.
            showFragment.mLatestEpisodesPagination = showFragment.createLinksPagination(showFragment.mLatestEpisodes.getEmbedPagination().getNext());
        }

        // Requires mShow to be non-null, because its clip-categories link is read here.
        showFragment.mShowPageTask.getShowPageCategories2(showFragment.getActivity(), showFragment.mShow.getLinksHref(RelEnum.CLIPS_CATEGORIES), new CategoriesCallback(this));

    }

    @Override
    public void onCancelled() {
        String tag = showFragment.TAG;
        AppLog.resume();
    }

    @Override
    public void onError(Exception e) {
        String tag = showFragment.TAG;
        AppLog.flush();
        if (e instanceof SignInRequiredException) {
            showFragment.onSessionInvalidated();
        } else {
            showFragment.showAndTrackErrorView(ErrorCode.SHOWS_ERROR, e.getMessage());
        }
    }
}
