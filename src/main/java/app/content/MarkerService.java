package app.content;

import app.content.api.AuthProvider;
import app.content.api.ContentFetcher;
import app.content.api.MarkerStore;
import b.b.a.t;

import com.veltavo.models.api.Marker;
import com.veltavo.models.api.PaginatedResult;
import com.veltavo.models.enums.RelEnum;
import com.google.common.base.Platform;

import d.b.f_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MarkerService extends AuthenticatedService implements MarkerStore {

	public MarkerService(ContentFetcher api, AuthProvider auth) {
		super(api, auth);
	}

	@Override
	public f_2<Boolean> saveMarkers(List<Marker> markers) {
		if (!_features.isRemoteStorageEnabled()) {
			return f_2.a(false);
		}

		Map<String, Object> requestParams = getRequestParams();

		addMarkerUserIds(markers);

		String json = Marker.toJson(markers);
		return _api.observeCount(RelEnum.ADD_MARKERS, requestParams, json, true)
		           .b(MarkerSaveResultMapper.getInstance());
	}

	@Override
	public List<Marker> getMarkers(String videoId) {
		List<Marker> markers = new ArrayList<>();
		if (!_features.isRemoteStorageEnabled() || Platform.stringIsNullOrEmpty(videoId)) {
			return markers;
		}

		Map<String, Object> requestParams = getRequestParams();

		requestParams.put("id", videoId);
		PaginatedResult paginatedResult = _api.fetchAll(RelEnum.GET_MARKERS, Marker.CollectionSerializer.class, requestParams, true);
		return (List) paginatedResult.getResult();
	}

	@Override
	public f_2<PaginatedResult<List<Marker>>> observeMarkersPaginated(final String videoId) {
		if (!_features.isRemoteStorageEnabled() || Platform.stringIsNullOrEmpty(videoId)) {
			return f_2.a(new PaginatedResult(new ArrayList(), null));
		}
		Map<String, Object> requestParams = getRequestParams();
		requestParams.put("id", videoId);

		return _api.observeList(RelEnum.GET_MARKERS, Marker.CollectionSerializer.class, requestParams, true);
	}

	@Override
	public f_2<List<Marker>> observeMarkers(final String videoId) {
		if (!_features.isRemoteStorageEnabled() || Platform.stringIsNullOrEmpty(videoId)) {
			return f_2.a(new ArrayList<Marker>());
		}

		Map<String, Object> requestParams = getRequestParams();
		requestParams.put("id", videoId);

		return _api.observeList(RelEnum.GET_MARKERS, Marker.CollectionSerializer.class, requestParams, true)
		           .b(PaginatedResultExtractor.getInstance());
	}

	public final void addMarkerUserIds(List<Marker> markers) {
		t.a(markers)
		 .a(MarkerUserIdSetter.create(this));
	}
}
