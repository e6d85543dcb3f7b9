/*
 * Loads pages from MyVideosManager's watchlist manager and hands them to the pagination base
 * class, dropping some item types before delivery. Each page request is started from the
 * computation scheduler and handled on the main thread; the next-page URL comes from the
 * unfiltered response, and errors reach notifyError wrapped in an Exception.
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
import com.annimon.stream.function.Predicate;

import com.veltavo.models.api.PaginatedResult;
import com.veltavo.models.enums.TypeEnum;
import com.veltavo.models.interfaces.api.IMediaContent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class FilteredMediaLoader extends BasePagination<IMediaContent> {
  public SchedulerProvider _scheduler = ServiceLocator.get(SchedulerProvider.class);
  /**
   * Holds both subscriptions of each loadPage call so cancelTask can dispose them together and
   * stop a pending result from being delivered.
   */
  public CompositeDisposable _subscriptions = new CompositeDisposable();
  
  public FilteredMediaLoader(String initUrl, @NonNull Callback<IMediaContent> callback) {
    super(initUrl, callback);
  }
  
  @Override
  public void loadPage(String url) {
    _subscriptions.add(Observable.fromCallable(() -> {
      _subscriptions.add(MyVideosManager.getWatchlistManager().observeByUrl(url)
          .subscribeOn(_scheduler.computationScheduler())
          .observeOn(_scheduler.mainThreadScheduler())
          .subscribe((Consumer<PaginatedResult>) result -> {
            // The next URL is taken before filtering, so it always follows the server page: a page
            // of 4 items, 3 of them SERIES, delivers 1 item and still stores that page's next
            // link.
            if (result.getEmbedPagination() != null) {
              setNextUrl(result.getEmbedPagination().getNext());
            } else {
              setNextUrl(null);
            }
            
            // shows, series and specials are left out of the list
            notifyListSuccess((List) Stream.of((Iterable) result.getResult())
                .filter((Predicate<IMediaContent>) video -> video.getTypeEnum() != TypeEnum.SHOW
                    && video.getTypeEnum() != TypeEnum.SERIES
                    && video.getTypeEnum() != TypeEnum.SPECIAL
                )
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
