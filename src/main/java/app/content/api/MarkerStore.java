package app.content.api;

import com.veltavo.models.api.Marker;
import com.veltavo.models.api.PaginatedResult;

import java.util.List;

import d.b.f_2;

public interface MarkerStore {

    f_2<PaginatedResult<List<Marker>>> observeMarkersPaginated(String url);

    f_2<List<Marker>> observeMarkers(String url);

    List<Marker> getMarkers(String collection);

    f_2<Boolean> saveMarkers(List<Marker> markers);

}
