/*
 * Throttles saved playback markers before they reach the MarkerStore taken from the
 * ServiceLocator. saveMarkers pushes every list into a PublishSubject that is sampled at an
 * interval from settings, so at most the newest list per interval is forwarded, with one retry and
 * errors ignored. The read methods pass straight through to that store.
 */
package app.myvideos2;

import app.content.api.MarkerStore;
import app.ServiceLocator;
import app.net.logging.SchedulerProvider;
import app.content.fetch.SettingsManager;

import com.veltavo.models.api.Marker;
import com.veltavo.models.api.PaginatedResult;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PlaybackMarkerCache implements MarkerStore {
    public HashMap<String, Marker> markerCache = new HashMap<>();
    public PublishSubject<List<Marker>> mMarkerSubject;
    public MarkerStore mApi;
    public SchedulerProvider mScheduler;

    public PlaybackMarkerCache(ServiceLocator locator) {
        mApi = ServiceLocator.get(MarkerStore.class);
        mScheduler = ServiceLocator.get(SchedulerProvider.class);
    }

    @Override
    public Observable<Boolean> saveMarkers(List<Marker> markers) {
        // The subject is created on the first save, so the settings interval is read once and
        // later changes to it are not picked up.
        if (mMarkerSubject == null) {
            int sendToFirebaseRate = SettingsManager.getInstance()
                    .getSettings()
                    .getEntries()
                    .getEvents()
                    .getPlaybackProgressFrequencyInMs();

            mMarkerSubject = PublishSubject.create();

            // sample emits only the newest list in each period. Lists superseded within the same
            // period are never sent, and a period with no new list sends nothing.
            mMarkerSubject.sample(sendToFirebaseRate, TimeUnit.MILLISECONDS)
                    .subscribeOn(mScheduler.computationScheduler())
                    .observeOn(mScheduler.computationScheduler())
                    .subscribe((io.reactivex.functions.Consumer<List<Marker>>) list -> mApi.saveMarkers(list).retry(1L).subscribe(saved -> { }, error -> { }),
                            error -> { }
            );
        }
        // Pour markers into stream
        mMarkerSubject.onNext(markers);
        // Returns true at once, before anything is forwarded, so the caller never sees whether the
        // remote save succeeded.
        return Observable.just(true);
    }

    @Override
    public List<Marker> getMarkers(String programId) {
        return mApi.getMarkers(programId);
    }

    @Override
    public Observable<PaginatedResult<List<Marker>>> observeMarkersPaginated(String programId) {
        return mApi.observeMarkersPaginated(programId);
    }

    @Override
    public Observable<List<Marker>> observeMarkers(String programId) {
        return mApi.observeMarkers(programId);
    }
}
