/*
 * Keeps a user's favorites in remote storage through the ContentFetcher and signs every request.
 * Each method first checks the inherited _features.isRemoteStorageEnabled(); when that is off, it
 * returns an empty list, an empty page or false without making a request. Listing fetches the
 * GET_FAVORITES rel and hands the UserContent records to the ContentConverter to get shows. Id
 * checks send comma-joined ids to REMOVE_FAVORITES, and JSON checks post to ADD_FAVORITES; both
 * report whether the status was successful.
 */
package app.content;

import app.content.api.AuthProvider;
import app.content.api.ContentFetcher;
import app.content.api.ContentConverter;
import app.content.api.UserContentLibrary;
import app.net.logging.HttpStatus;
import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import com.veltavo.models.api.PaginatedResult;
import com.veltavo.models.api.UserContent;
import com.veltavo.models.enums.RelEnum;
import com.veltavo.models.interfaces.api.IMediaContent;
import com.veltavo.models.interfaces.api.IUserContent;
import com.google.common.base.Strings;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class FavoritesService extends AuthenticatedService implements UserContentLibrary {

	/**
	 * Converts fetched UserContent records into shows and pages.
	 */
	public ContentConverter _content;

	public FavoritesService(ContentFetcher api, AuthProvider auth, ContentConverter content) {
		super(api, auth);
		_content = content;
	}

	@Override
	public <T extends IMediaContent> Observable<Collection<T>> observeAll() {
		final List<T> favorites = new ArrayList<>();

		if (!_features.isRemoteStorageEnabled()) {
			return Observable.just(favorites);
		}

		Map<String, Object> requestParams = getRequestParams();

		// The raw page result is cast to a list of UserContent without a type check.
		final PaginatedResult collections = _api.fetchAll(RelEnum.GET_FAVORITES, UserContent.CollectionSerializer.class, requestParams, true);
		final List<UserContent> contents = (List) collections.getResult();

		// An empty or missing list short-circuits with the empty favorites list.
		if (contents == null || contents.size() <= 0) {
			return Observable.just(favorites);
		}

		// Each emission of observeShows is mapped by ShowCollectingFunction, which is given the
		// favorites list.
		return _content.observeShows(contents)
		               .map(ShowCollectingFunction.create(favorites));
	}

	@Override
	public <T extends IMediaContent> Collection<T> getAll() {
		final List<T> favorites = new ArrayList<>();
		if (!_features.isRemoteStorageEnabled()) {
			return favorites;
		}

		Map<String, Object> requestParams = getRequestParams();

		final PaginatedResult collections = _api.fetchAll(RelEnum.GET_FAVORITES, UserContent.CollectionSerializer.class, requestParams, true);
		List<UserContent> contents = (List) collections.getResult();

		if (contents != null && contents.size() > 0) {
			// Each converted show is added to favorites through ShowListAdder, in the order
			// toShows returns them.
			Stream.of(_content.toShows(contents))
			 .forEach(ShowListAdder.create(favorites));
		}

		return favorites;
	}

	@Override
	public <T extends IMediaContent> Observable<PaginatedResult<Collection<T>>> observeAllPaginated() {
		if (!_features.isRemoteStorageEnabled()) {
			return Observable.just(new PaginatedResult(new ArrayList(), null));
		}

		Map<String, Object> requestParams = getRequestParams();

		final PaginatedResult collections = _api.fetchAll(RelEnum.GET_FAVORITES, UserContent.CollectionSerializer.class, requestParams, true);

		// The raw page, pagination included, goes to wrapCollections for conversion.
		return _content.wrapCollections(collections);
	}

	@Override
	public Boolean containsIds(Collection<String> contentIds) {
		if (!_features.isRemoteStorageEnabled()) {
			return false;
		}

		Map<String, Object> requestParams = getRequestParams();
		// Ids are joined with commas and sent as the id parameter; for example, [a, b] becomes
		// "a,b".
		String ids = Stream.of(contentIds).collect(Collectors.joining(","));
		requestParams.put("id", ids);

		// Only the status matters: a successful code means the ids count as contained.
		int statusCode = _api.getCount(RelEnum.REMOVE_FAVORITES, requestParams, true);
		return HttpStatus.isSuccessful(statusCode);
	}

	@Override
	public Observable<Boolean> observeContainsIds(Collection<String> contentIds) {
		if (!_features.isRemoteStorageEnabled()) {
			return Observable.just(false);
		}

		Map<String, Object> requestParams = getRequestParams();
		String ids = Stream.of(contentIds).collect(Collectors.joining(","));
		requestParams.put("id", ids);

		// The async status is mapped to a Boolean by BooleanResultMapper.
		return _api.observeCountAll(RelEnum.REMOVE_FAVORITES, requestParams, true)
		           .map(BooleanResultMapper.getInstance());
	}

	@Override
	public <T extends IUserContent> Boolean isUserContained(Collection<T> userContent) {
		if (!_features.isRemoteStorageEnabled()) {
			return false;
		}

		Map<String, Object> requestParams = getRequestParams();

		// The user content is serialized to JSON and posted with the request parameters; a
		// successful status means contained.
		String json = UserContent.toJson((Collection) userContent);
		int statusCode = _api.countFiltered(RelEnum.ADD_FAVORITES, requestParams, json, true);
		return HttpStatus.isSuccessful(statusCode);
	}

	@Override
	public <T extends IMediaContent> Observable<PaginatedResult<Collection<T>>> observeByUrl(String url) {
		if (!_features.isRemoteStorageEnabled()) {
			return Observable.just(new PaginatedResult(new ArrayList(), null));
		}

		// A null or empty URL falls back to the first page from observeAllPaginated.
		if (Strings.isNullOrEmpty(url)) {
			return observeAllPaginated();
		}

		// The given URL is used as it stands, with no extra parameters.
		final PaginatedResult collections = _api.fetchListByUrl(url, UserContent.CollectionSerializer.class, null, true);

		return _content.wrapCollections(collections);
	}

	@Override
	public <T extends IUserContent> Observable<Boolean> observeUserContained(Collection<T> userContent) {
		if (!_features.isRemoteStorageEnabled()) {
			return Observable.just(false);
		}

		Map<String, Object> requestParams = getRequestParams();

		String json = UserContent.toJson((Collection) userContent);
		// IntToBooleanFunction turns the emitted status into the Boolean result.
		return _api.observeCount(RelEnum.ADD_FAVORITES, requestParams, json, true)
		           .map(IntToBooleanFunction.get());
	}
}
