/*
 * Hands a search page response to SearchResultsLoader: success records the next-page URL and then
 * passes the single SearchResults object to notifySuccess, while cancel and error outcomes are
 * relayed directly.
 */
package app.data.loaders;

import app.network.PageResponse;
import app.presenter.async.WorkerListener;

import com.veltavo.discoverygo.models.api.SearchResults;

public class SearchResultsCallback implements WorkerListener<PageResponse<SearchResults>> {
  private final SearchResultsLoader loader;
  
  public SearchResultsCallback(SearchResultsLoader loader) {
    this.loader = loader;
  }
  
  @Override
  public void onSuccess(PageResponse<SearchResults> result) {
    loader.setNextUrl(result.getNextUrl());
    loader.notifySuccess(result.getResponseData());
  }
  
  @Override
  public void onCancelled() {
    loader.notifyCancelled();
  }
  
  @Override
  public void onError(Exception e) {
    loader.notifyError(e);
  }
}
