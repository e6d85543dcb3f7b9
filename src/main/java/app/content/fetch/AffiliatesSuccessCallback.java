/*
 * Turns a successful affiliates page into the list-based page that AffiliatesTask returns. The
 * affiliate array is copied into an ArrayList, paired with the page's next URL, and stored as the
 * worker's data.
 */
package app.content.fetch;

import com.android.volley.Response;
import com.veltavo.discoverygo.models.api.Affiliate;

import app.network.PageResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AffiliatesSuccessCallback implements Response.Listener<PageResponse<Affiliate[]>> {

    public final AffiliatesTask task;

    public AffiliatesSuccessCallback(final AffiliatesTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(final PageResponse<Affiliate[]> affiliatesPage) {
        try {
            // A null page, null data or a zero-length array is stored as an error rather than as
            // empty data.
            if (affiliatesPage == null || affiliatesPage.getResponseData() == null ||
                    affiliatesPage.getResponseData().length == 0) {
                throw new Exception("Affiliates response is null or empty");
            }

            ArrayList<Affiliate> affiliateArrayList = new ArrayList<>(
                    Arrays.asList(affiliatesPage.getResponseData()));
            PageResponse<List<Affiliate>> newPageResponse = new PageResponse<>(affiliateArrayList,
                    affiliatesPage.getNextUrl());
            task.manager.getAsyncWorker().setData(newPageResponse);
        } catch (Exception e) {
            task.manager.getAsyncWorker().setError(e);
        }

        // The worker is counted down only after data or an error has been stored, so the waiting
        // task resumes with one of them set.
        task.manager.getAsyncWorker().countDown();
    }
}
