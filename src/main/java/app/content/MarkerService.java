/*
 * Saves and loads playback markers in remote storage through the ContentFetcher and signs every
 * request. Every method returns an empty list or false when the inherited feature check says
 * remote storage is off; the loaders do the same when the video id is null or empty. Loads query
 * the GET_MARKERS rel with the video id as the id parameter, and saves post the markers as JSON to
 * ADD_MARKERS.
 */
package app.content;

import app.content.api.AuthProvider;
import app.content.api.ContentFetcher;
import app.content.api.MarkerStore;
import com.annimon.stream.Stream;

import com.veltavo.models.api.Marker;
import com.veltavo.models.api.PaginatedResult;
import com.veltavo.models.enums.RelEnum;
import com.google.common.base.Strings;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MarkerService extends AuthenticatedService implements MarkerStore {

	public MarkerService(ContentFetcher api, AuthProvider auth) {
		super(api, auth);
	}

	@Override
	public Observable<Boolean> saveMarkers(List<Marker> markers) {
		if (!_features.isRemoteStorageEnabled()) {
			return Observable.just(false);
		}

		Map<String, Object> requestParams = getRequestParams();

		// User ids are filled in before serializing so that the JSON carries them.
		addMarkerUserIds(markers);

		String json = Marker.toJson(markers);
		// The status code of the post is turned into a Boolean by MarkerSaveResultMapper.
		return _api.observeCount(RelEnum.ADD_MARKERS, requestParams, json, true)
		           .map(MarkerSaveResultMapper.getInstance());
	}

	@Override
	public List<Marker> getMarkers(String videoId) {
		List<Marker> markers = new ArrayList<>();
		if (!_features.isRemoteStorageEnabled() || Strings.isNullOrEmpty(videoId)) {
			return markers;
		}

		Map<String, Object> requestParams = getRequestParams();

		requestParams.put("id", videoId);
		PaginatedResult paginatedResult = _api.fetchAll(RelEnum.GET_MARKERS, Marker.CollectionSerializer.class, requestParams, true);
		// The page result is returned as it stands, without the empty-list default used by the
		// early return.
		return (List) paginatedResult.getResult();
	}

	@Override
	public Observable<PaginatedResult<List<Marker>>> observeMarkersPaginated(final String videoId) {
		if (!_features.isRemoteStorageEnabled() || Strings.isNullOrEmpty(videoId)) {
			return Observable.just(new PaginatedResult(new ArrayList(), null));
		}
		Map<String, Object> requestParams = getRequestParams();
		requestParams.put("id", videoId);

		return _api.observeList(RelEnum.GET_MARKERS, Marker.CollectionSerializer.class, requestParams, true);
	}

	@Override
	public Observable<List<Marker>> observeMarkers(final String videoId) {
		if (!_features.isRemoteStorageEnabled() || Strings.isNullOrEmpty(videoId)) {
			return Observable.just(new ArrayList<Marker>());
		}

		Map<String, Object> requestParams = getRequestParams();
		requestParams.put("id", videoId);

		// PaginatedResultExtractor drops the pagination and emits only the marker list.
		return _api.observeList(RelEnum.GET_MARKERS, Marker.CollectionSerializer.class, requestParams, true)
		           .map(PaginatedResultExtractor.getInstance());
	}

	/**
	 * Mutates the given markers in place, filling in only those whose user id is null.
	 */
	public final void addMarkerUserIds(List<Marker> markers) {
		Stream.of(markers)
		 .forEach(MarkerUserIdSetter.create(this));
	}
}
