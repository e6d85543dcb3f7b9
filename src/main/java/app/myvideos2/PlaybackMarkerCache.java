package app.myvideos2;

import app.content.api.MarkerStore;
import app.ServiceLocator;
import app.net.logging.SchedulerProvider;
import app.content.fetch.SettingsManager;

import com.veltavo.models.api.Marker;
import com.veltavo.models.api.PaginatedResult;

import d.b.f_2;
import d.b.i.a;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PlaybackMarkerCache implements MarkerStore {
    public HashMap<String, Marker> markerCache = new HashMap<>();
    public a<List<Marker>> mMarkerSubject;
    public MarkerStore mApi;
    public SchedulerProvider mScheduler;

    public PlaybackMarkerCache(ServiceLocator locator) {
        mApi = ServiceLocator.get(MarkerStore.class);
        mScheduler = ServiceLocator.get(SchedulerProvider.class);
    }

    @Override
    public f_2<Boolean> saveMarkers(List<Marker> markers) {
        if (mMarkerSubject == null) {
            int sendToFirebaseRate = SettingsManager.getInstance()
                    .getSettings()
                    .getEntries()
                    .getEvents()
                    .getPlaybackProgressFrequencyInMs();

            mMarkerSubject = a.g();

            mMarkerSubject.a(sendToFirebaseRate, TimeUnit.MILLISECONDS)
                    .b(mScheduler.computationScheduler())
                    .a(mScheduler.computationScheduler())
                    .a((d.b.d.f_2<List<Marker>>) list -> mApi.saveMarkers(list).a(1L).f()
            );
        }
        // Pour markers into stream
        mMarkerSubject.onNext(markers);
        return f_2.a(true);
    }

    @Override
    public List<Marker> getMarkers(String programId) {
        return mApi.getMarkers(programId);
    }

    @Override
    public f_2<PaginatedResult<List<Marker>>> observeMarkersPaginated(String programId) {
        return mApi.observeMarkersPaginated(programId);
    }

    @Override
    public f_2<List<Marker>> observeMarkers(String programId) {
        return mApi.observeMarkers(programId);
    }
}
