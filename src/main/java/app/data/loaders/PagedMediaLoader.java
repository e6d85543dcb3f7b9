package app.data.loaders;

import androidx.annotation.NonNull;

import app.ServiceLocator;
import app.callbacks.Callback;
import app.myvideos2.MyVideosManager;
import app.net.logging.SchedulerProvider;
import app.util.AppLog;

import com.veltavo.models.api.PaginatedResult;
import com.veltavo.models.interfaces.api.IMediaContent;

import d.b.b.a;
import d.b.d.f_2;

import java.util.List;

public class PagedMediaLoader extends BasePagination<IMediaContent> {
  public SchedulerProvider _scheduler = ServiceLocator.get(SchedulerProvider.class);
  public a _subscriptions = new a();
  
  public PagedMediaLoader(String initUrl, @NonNull Callback<IMediaContent> callback) {
    super(initUrl, callback);
  }
  
  @Override
  public void loadPage(String url) {
    _subscriptions.b(d.b.f_2.a(() -> {
      MyVideosManager.getContinueWatchingManager().fetchPage(url)
          .b(_scheduler.computationScheduler())
          .a(_scheduler.mainThreadScheduler())
          .a(2L)
          .a((f_2<PaginatedResult>) result -> {
            if (result.getEmbedPagination() != null) {
              setNextUrl(result.getEmbedPagination().getNext());
            } else {
              setNextUrl(null);
            }
            
            notifyListSuccess((List) b.b.a.t.a((Iterable) result.getResult())
                .a(b.b.a.k.b()));
          });
      return true;
    }).b(_scheduler.computationScheduler())
        .a(_scheduler.mainThreadScheduler())
        .f());
  }
  
  @Override
  public void cancelTask() {
    AppLog.reset();
    if (_subscriptions != null) {
      _subscriptions.a();
    }
  }
}
