/*
 * Loads one page of media per loadPage call from the favorites manager of MyVideosManager and
 * passes it to the pagination base class. The request is subscribed from the computation scheduler
 * and its result is handled on the main thread, where the next-page URL is stored before the items
 * are delivered.
 */
package app.data.loaders;

import androidx.annotation.NonNull;

import app.ServiceLocator;
import app.callbacks.Callback;
import app.myvideos2.MyVideosManager;
import app.net.logging.SchedulerProvider;
import app.util.AppLog;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.veltavo.models.api.PaginatedResult;
import com.veltavo.models.interfaces.api.IMediaContent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class FavoritesLoader extends BasePagination<IMediaContent> {
  public SchedulerProvider _scheduler = ServiceLocator.get(SchedulerProvider.class);
  /**
   * Collects the outer and inner subscription of every loadPage call, so cancelTask disposes both;
   * clear keeps the container usable for later pages.
   */
  public CompositeDisposable _subscriptions = new CompositeDisposable();
  
  public FavoritesLoader(String initUrl, @NonNull Callback<IMediaContent> callback) {
    super(initUrl, callback);
  }
  
  /**
   * Loads a page of favorite media.
   */
  @Override
  public void loadPage(String url) {
    String message = "loadUrl nextUrl:" + url;
    AppLog.reset();
    // The callable only starts the manager request from the computation scheduler; its true result
    // is discarded by the empty subscribe.
    _subscriptions.add(Observable.fromCallable(() -> {
      _subscriptions.add(MyVideosManager.getInstance()
          .mFavoritesManager.observeByUrl(url)
          .subscribeOn(_scheduler.computationScheduler())
          .observeOn(_scheduler.mainThreadScheduler())
          .subscribe((Consumer<PaginatedResult>) result -> {
            String successMessage = "loadUrl success nextUrl:" + url;
            AppLog.reset();
            // Missing pagination data clears the stored next URL rather than keeping the previous
            // page's one.
            if (result.getEmbedPagination() != null) {
              setNextUrl(result.getEmbedPagination().getNext());
            } else {
              setNextUrl(null);
            }
            
            notifyListSuccess((List) Stream.of((Iterable) result.getResult())
                .collect(Collectors.toList()));
          }, error -> notifyError(new Exception(error))));
      return true;
    }).subscribeOn(_scheduler.computationScheduler())
        .observeOn(_scheduler.mainThreadScheduler())
        .subscribe());
  }
  
  @Override
  public void cancelTask() {
    AppLog.reset();
    if (_subscriptions != null) {
      _subscriptions.clear();
    }
  }
}
