/*
 * Validates a featured-page JSON response and stores it on the repository's async worker as a
 * FeaturedPageParser, or stores an error instead. Either way it counts the worker down so the
 * waiting FeaturedPageTask resumes.
 */
package app.content.fetch;

import app.util.AppLog;

import com.android.volley.Response;
import com.veltavo.discoverygo.models.api.parsers.pages.FeaturedPageParser;

import org.json.JSONArray;

public class FeaturedPageCallback implements Response.Listener<JSONArray> {
    public final FeaturedPageTask task;

    public FeaturedPageCallback(FeaturedPageTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(JSONArray response) {
        try {
            if(response == null || response.length() == 0)
                throw new Exception("Featured Page response is null or empty");
            FeaturedPageParser data = new FeaturedPageParser(response);
            // Featured, recent and shortform sections are required. A null section, null item list
            // or empty item list in any one of them fails the whole page.
            if(data.getFeatured() == null || data.getFeatured().getItems() == null || data.getFeatured().getItems().size() == 0)
                throw new Exception("Featured content is null");
            if(data.getRecent() == null || data.getRecent().getItems() == null || data.getRecent().getItems().size() == 0)
                throw new Exception("Recent content is null or empty");
            if(data.getShortform() == null || data.getShortform().getItems() == null || data.getShortform().getItems().size() == 0)
                throw new Exception("Shortform content is null or empty");
            // Recommended and popular sections are optional; when they are missing or empty, the
            // page is still accepted.
            if(data.getRecommended() == null || data.getRecommended().getItems() == null || data.getRecommended().getItems().size() == 0)
                AppLog.pause();
            if(data.getPopular() == null || data.getPopular().getItems() == null || data.getPopular().getItems().size() == 0)
                AppLog.pause();
            // A second parser is built from the same response for storage, so the one checked
            // above is not the one stored.
            task.repository.getAsyncWorker().setData(new FeaturedPageParser(response));
        } catch (Exception e) {
            task.repository.getAsyncWorker().setError(e);
        }
        task.repository.getAsyncWorker().countDown();
    }
}
