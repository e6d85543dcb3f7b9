/*
 * Declares reading markers for a URL, plain or paginated, as Observables, reading a collection's
 * markers directly, and saving markers with a Boolean Observable result.
 */
package app.content.api;

import com.veltavo.models.api.Marker;
import com.veltavo.models.api.PaginatedResult;

import java.util.List;

import io.reactivex.Observable;

public interface MarkerStore {

    Observable<PaginatedResult<List<Marker>>> observeMarkersPaginated(String url);

    Observable<List<Marker>> observeMarkers(String url);

    List<Marker> getMarkers(String collection);

    Observable<Boolean> saveMarkers(List<Marker> markers);

}
