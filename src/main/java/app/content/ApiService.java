/*
 * Resolves named link relations to URLs through a service lookup, fetched from the configured
 * service URL and cached until _apiLookupExpirationTime. It then sends requests through the shared
 * HttpClient, either synchronously or as Observables. Every rel-based method goes through
 * getRelUrl, then EmbedUrlBuilder, then a request builder. It ends either in toPaginatedResult,
 * which deserializes the body and reads pagination from the headers, or in handleResponseCode,
 * which keeps only the status. Signed requests take a token for the DEVICE_TOKEN rel, so signing
 * also depends on the lookup, while the lookup itself is always fetched unsigned under _lock.
 */
package app.content;

import app.AppConfig;
import app.ServiceLocator;
import app.content.api.AuthProvider;
import app.content.api.ContentFetcher;
import app.content.api.HttpClient;
import app.net.logging.EmbedUrlBuilder;
import app.net.logging.GsonUtility;
import app.net.logging.IntConfigProvider;
import net.rentarex.DeleteRequestBuilder;
import net.rentarex.GetRequestBuilder;
import net.rentarex.PayloadRequestBuilder;
import net.rentarex.AltPayloadRequestBuilder;

import com.veltavo.models.ApiLookup;
import com.veltavo.models.api.Content;
import com.veltavo.models.api.EmbedPagination;
import com.veltavo.models.api.PaginatedResult;
import com.veltavo.models.enums.IntConfigurationKey;
import com.veltavo.models.enums.RelEnum;
import com.veltavo.models.interfaces.api.IAccessToken;
import com.veltavo.models.interfaces.api.ILinkContainer;
import com.veltavo.models.interfaces.http.IHttpRequest;
import com.veltavo.models.interfaces.http.IHttpResponse;
import com.veltavo.models.interfaces.http.IRequestBuilder;

import io.reactivex.Observable;

import java.io.InterruptedIOException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class ApiService implements ContentFetcher {

	/**
	 * Upper bound for lookup reloads caused by a rel missing from the lookup. getRelUrl compares
	 * it with _configurationRetries, which counts misses across all calls on this instance.
	 */
	public static final int MAX_CONFIGURATION_RETRIES = 3;

	// Default expiration of 24h when the int config is not set
	public static final int DEFAULT_API_CONFIG_EXPIRATION_TIME_IN_M = 1440;

	/**
	 * Returned by handleResponseCode in place of a status when the client gives back no response.
	 */
	public static final int HTTP_ERR_NO_RESPONSE = 418;

	public HttpClient _http;

	public AuthProvider _auth;

	public String _serviceUrl;

	public ApiLookup _lookup;

	// Time after which the cached service lookup is reloaded by getRelUrl().
	public Date _apiLookupExpirationTime;

	/**
	 * Incremented on each getRelUrl miss; once it passes MAX_CONFIGURATION_RETRIES, a miss returns
	 * null without reloading.
	 */
	public int _configurationRetries = 0;

	/**
	 * Held while getRelUrl fetches and installs a new lookup; _condition is signalled after each
	 * attempt that does not throw.
	 */
	public final ReentrantLock _lock = new ReentrantLock();

	public final Condition _condition = _lock.newCondition();

	/**
	 * Only the service URL is read here; the lookup is loaded lazily by the first getRelUrl call.
	 */
	public ApiService(final HttpClient http, final AuthProvider auth) {
		_serviceUrl = ServiceLocator.get(AppConfig.class).getServiceUrl();
		_http = http;
		_auth = auth;
	}

	@Override
	public <T> PaginatedResult<T> fetchListByUrl(final String url, final Class<? extends T> typeOfResult, final Map<String, Object> parametersForUrl, final boolean signRequest) {
		// No client-only parameters are passed, so the URL carries only parametersForUrl before it
		// is fetched with a plain GET.
		return fetchPageByUrlPlain(EmbedUrlBuilder.buildUrl(url, parametersForUrl, null), typeOfResult, signRequest);
	}

	public <T> PaginatedResult<T> fetchPageByUrl(final String url, final Class<? extends T> typeOfResult, final Map<String, String> parameters, final boolean signRequest) {
		// The parameters go to PayloadRequestBuilder, not into the URL; a null response gives a
		// null result.
		return toPaginatedResult(typeOfResult, getHttpResponseWithParams(url, parameters, signRequest));
	}

	public <T> Observable<PaginatedResult<T>> observePageByUrl(final String url, final Class<? extends T> typeOfResult, final Map<String, String> stringMap, final boolean signRequest) {
		Observable<IHttpResponse> responseObservable = getHttpResponseAsyncWithParams(url, stringMap, signRequest);
		// Same request as fetchPageByUrl, but the response is parsed by ParseClassResultFunction
		// when the Observable emits.
		return responseObservable.map(ParseClassResultFunction.create(this, typeOfResult));
	}

	public final IHttpResponse getHttpResponse(final String url, final String json, final boolean signRequest) {
		// The JSON string is handed to AltPayloadRequestBuilder; the token is null for unsigned
		// calls.
		final IRequestBuilder r = new AltPayloadRequestBuilder<>(url, json, getAccessToken(signRequest));

		return _http.execute((IHttpRequest) r.build(), true);
	}

	public final Observable<IHttpResponse> getHttpResponseAsync(final String url, final String json, final boolean signRequest) {
		final IRequestBuilder r = new AltPayloadRequestBuilder<>(url, json, getAccessToken(signRequest));
		return _http.executeAsync((IHttpRequest) r.build(), true);
	}

	public final String buildUrl(final String url, final Map<String, Object> parametersForUrl) {

		return EmbedUrlBuilder.buildUrl(url, parametersForUrl, null);
	}

	public Observable<Integer> observeStatusByUrl(final String url, final boolean signRequest) {
		final Observable<IHttpResponse> responseObservable = getHttpResponseAsyncByUrl(url, signRequest);
		// Emits whatever ParseResponseFunction maps the response to, which observeCountAll exposes
		// as an Integer status.
		return responseObservable.map(ParseResponseFunction.create(this));
	}

	public final IHttpResponse getHttpResponseByUrl(final String url, final boolean signRequest) {
		// The request is built by DeleteRequestBuilder with no body; getStatusCodeByUrl and
		// getCount reach the server through here.
		final IRequestBuilder r = new DeleteRequestBuilder(url, getAccessToken(signRequest));
		return _http.execute((IHttpRequest) r.build(), true);
	}

	/**
	 * Reloads the lookup when none is cached, or when an expiration is set and has passed. Because
	 * && binds tighter than ||, a lookup with a null expiration never expires. A failed reload is
	 * logged and swallowed, leaving any earlier lookup in place. When the rel is missing, the
	 * lookup is cleared and the method recurses, which forces a reload. Example: misses one to
	 * three each trigger a reload; the fourth returns null at once.
	 */
	@Override
	public String getRelUrl(final RelEnum rel) {
		if (_lookup == null || _apiLookupExpirationTime != null && new Date().after(_apiLookupExpirationTime)) {
			_lock.lock();
			try {
				// Fetched unsigned, because signing would call getRelUrl(DEVICE_TOKEN) and recurse
				// into this reload. If the client returns no response, toPaginatedResult gives
				// null and getResult throws, which ends in the catch below.
				final ILinkContainer lookup = fetchPageByUrlPlain(_serviceUrl, Content.class, false).getResult();
				if (lookup != null) {
					// The expiration is set only when a lookup was parsed; a null body leaves both
					// fields unchanged.
					updateLookupExpiration();
					_lookup = new ApiLookup();
					_lookup.add(lookup.getLinks());
				}

				_condition.signal();
			} catch (final Exception ex) {
				ServiceLocator.getLog().error("ApiService#loadServicesConfiguration", ex);
			} finally {
				_lock.unlock();
			}
		}

		// Reached when no load has succeeded yet, so callers must handle a null URL.
		if (_lookup == null) {
			return null;
		}

		final String value = _lookup.getValue(rel);
		if (value == null) {
			// Limit retries
			_configurationRetries++;
			if (_configurationRetries <= MAX_CONFIGURATION_RETRIES) {
				_lookup = null;
				return getRelUrl(rel);
			} else {
				return null;
			}
		}

		return value;
	}

	public final Observable<IHttpResponse> getHttpResponseAsyncByUrl(final String url, final boolean signRequest) {
		// Async twin of getHttpResponseByUrl, built the same way with DeleteRequestBuilder.
		final IRequestBuilder r = new DeleteRequestBuilder(url, getAccessToken(signRequest));
		return _http.executeAsync((IHttpRequest) r.build(), true);
	}

	public Observable<Integer> observeStatus(final String url, final String json, final boolean signRequest) {
		final Observable<IHttpResponse> response = getHttpResponseAsync(url, json, signRequest);

		// The status comes from ParseResultFunction applied to the AltPayloadRequestBuilder
		// response.
		return response.map(ParseResultFunction.create(this));
	}

	public final IHttpResponse getHttpResponseForBody(final String url, final String json, final boolean signRequest) {
		// Unlike getHttpResponse, the JSON body goes through PayloadRequestBuilder.
		final IRequestBuilder r = new PayloadRequestBuilder<>(url, json, getAccessToken(signRequest));

		return _http.execute((IHttpRequest) r.build(), true);
	}

	public <T> Observable<PaginatedResult<T>> observePageByUrlPlain(final String url, final Class<? extends T> typeOfResult, final boolean signRequest) {
		// Async twin of fetchPageByUrlPlain; the response is parsed by ParseClassFunction rather
		// than by toPaginatedResult directly.
		final Observable<PaginatedResult<T>> paginatedResultObservable =
				_http.executeAsync((IHttpRequest) new GetRequestBuilder(url, getAccessToken(signRequest)).build(), true)
				     .map(ParseClassFunction.create(this, typeOfResult));

		return paginatedResultObservable;
	}

	@Override
	public <T> Observable<PaginatedResult<T>> observeList(final RelEnum rel, final Class<? extends T> typeOfResult, final Map<String, Object> parametersForUrl, final boolean signRequest) {
		final String url = buildUrl(getRelUrl(rel), parametersForUrl);
		return observePageByUrlPlain(url, typeOfResult, signRequest);
	}

	public final Observable<IHttpResponse> getHttpResponseAsyncWithParams(final String url, final Map<String, String> parameters, final boolean signRequest) {
		// Async twin of getHttpResponseWithParams.
		final IRequestBuilder r = new PayloadRequestBuilder<>(url, parameters, getAccessToken(signRequest));
		return _http.executeAsync((IHttpRequest) r.build(), true);
	}

	@Override
	public <T> Observable<PaginatedResult<T>> observePage(final RelEnum rel, final Class<? extends T> typeOfResult, final Map<String, Object> parametersForUrl, final Map<String, String> clientOnlyParameters, final boolean signRequest) {
		// clientOnlyParameters are passed to the URL builder and, below, also as payload
		// parameters of the request.
		final String pageUrl = EmbedUrlBuilder.buildUrl(getRelUrl(rel), parametersForUrl, clientOnlyParameters);

		return observePageByUrl(pageUrl, typeOfResult, clientOnlyParameters, signRequest);
	}

	@Override
	public Observable<Integer> observeCountAll(final RelEnum rel, final Map<String, Object> parametersForUrl, final boolean signRequest) {
		return observeStatusByUrl(buildUrl(getRelUrl(rel), parametersForUrl), signRequest);
	}

	@Override
	public <T> PaginatedResult<T> fetchAll(final RelEnum rel, final Class<? extends T> typeOfResult, final Map<String, Object> parametersForUrl, final boolean signRequest) {
		final String url = buildUrl(getRelUrl(rel), parametersForUrl);
		return fetchPageByUrlPlain(url, typeOfResult, signRequest);
	}

	@Override
	public <T> PaginatedResult<T> fetchList(final RelEnum rel, final Class<? extends T> typeOfResult, final Map<String, Object> parameters, final boolean signRequest) {
		// Sends an empty JSON string to the rel URL through fetchPageWithBody, so the request goes
		// via PayloadRequestBuilder rather than a GET.
		return fetchPageWithBody(rel, typeOfResult, parameters, "", signRequest);
	}

	public int getStatusCodeByUrl(final String url, final boolean signRequest) {
		return handleResponseCode(getHttpResponseByUrl(url, signRequest));
	}

	@Override
	public int countFiltered(final RelEnum rel, final Map<String, Object> parametersForUrl, final String json, final boolean signRequest) {
		// Only the status of the JSON request from getHttpResponse is kept; the body is discarded.
		final String url = buildUrl(getRelUrl(rel), parametersForUrl);
		return getStatusCode(url, json, signRequest);
	}

	public <T> PaginatedResult<T> fetchPageWithBody(final String url, final Class<? extends T> typeOfResult, final String json, final boolean signRequest) {
		return toPaginatedResult(typeOfResult, getHttpResponseForBody(url, json, signRequest));
	}

	public final void handleErrorCode(final IHttpResponse response) {
		// A missing response has nothing to log; callers deal with null themselves.
		if (response == null) return;

		if (!response.isSuccess()) {
			// Logs the URL, the code and the body on separate lines; successful responses are not
			// logged.
			ServiceLocator.getLog().error(String.format("ApiService.handleErrorCode response: %s (%s) %s %s", response.url(), response.getCode(),
					System.getProperty("line.separator"), response.getDataAsString()));
		}
	}

	// use this when you are only interested in the status code
	public int getStatusCode(final String uri, final String json, final boolean signRequest) {
		// Returns HTTP_ERR_NO_RESPONSE when the client returns nothing.
		return handleResponseCode(getHttpResponse(uri, json, signRequest));
	}

	public <T> PaginatedResult<T> fetchPageByUrlPlain(final String url, final Class<? extends T> typeOfResult, final boolean signRequest) {
		// Plain GET with an optional token; this is the shared path for the lookup load, fetchAll
		// and fetchListByUrl.
		return toPaginatedResult(typeOfResult, _http.execute((IHttpRequest) new GetRequestBuilder(url, getAccessToken(signRequest)).build(), true));
	}

	public final IHttpResponse getHttpResponseWithParams(final String url, final Map<String, String> parameters, final boolean signRequest) {
		final IRequestBuilder r = new PayloadRequestBuilder<>(url, parameters, getAccessToken(signRequest));
		return _http.execute((IHttpRequest) r.build(), true);
	}

	public final IAccessToken getAccessToken(final boolean signRequest) {
		// Unsigned requests carry a null token. Signed ones resolve DEVICE_TOKEN first, so with no
		// lookup available tokenFor receives null.
		return !signRequest ? null : _auth.tokenFor(getRelUrl(RelEnum.DEVICE_TOKEN));
	}

	// Sets the expiration time of api service configuration.
	public final void updateLookupExpiration() {

		// The config value is in minutes, and zero or a negative value selects the 24-hour
		// default. Example: 60 gives 3,600,000 ms and an expiration one hour from now; 0 gives
		// 1440 minutes, or 86,400,000 ms.
		final int minutesSinceLastUpdate = ServiceLocator.get(IntConfigProvider.class).getIntConfig(IntConfigurationKey.API_CONFIGURATION_EXPIRATION_IN_MINUTES);
		final long minutesForTimeToExpire = minutesSinceLastUpdate > 0 ? minutesSinceLastUpdate : DEFAULT_API_CONFIG_EXPIRATION_TIME_IN_M;
		// Transform to milliseconds
		final long millisForTimeToExpire = TimeUnit.MILLISECONDS.convert(minutesForTimeToExpire, TimeUnit.MINUTES);

		final Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis() + millisForTimeToExpire);

		_apiLookupExpirationTime = calendar.getTime();
	}

	public final <T> PaginatedResult<T> toPaginatedResult(final Class<? extends T> typeOfResult, final IHttpResponse response) {
		// Null when the client gave no response, so callers that call getResult directly must
		// expect a null here.
		if (response == null) return null;

		handleErrorCode(response);

		T result = null;
		try {
			// Only successful bodies are deserialized; error responses still yield a
			// PaginatedResult with a null result and pagination from the headers.
			if (response.isSuccess()) {
				result = GsonUtility.deserializeResponse(typeOfResult, response, true);
			}
		} catch (final Exception ex) {
			// an interrupted io is not rethrown
			if (!(ex.getCause() instanceof InterruptedIOException)) {
				throw ex;
			}
		}

		// Pagination and total count are read from the headers whether or not the body parsed,
		// including after an interrupted read.
		final Map<String, List<String>> headers = response.getHeaders();
		final EmbedPagination embedPagination = new EmbedPagination();
		EmbedPagination.setPagination(headers, embedPagination);
		EmbedPagination.setTotalCount(headers, embedPagination);

		final PaginatedResult<T> paginatedResult = new PaginatedResult<>(result, embedPagination);

		// Closed only after the headers have been read, since they come from this response.
		response.close();

		return paginatedResult;
	}

	@Override
	public int getCount(final RelEnum rel, final Map<String, Object> parametersForUrl, final boolean signRequest) {
		// Sends the request built by getHttpResponseByUrl and returns only its status code.
		final String url = buildUrl(getRelUrl(rel), parametersForUrl);
		return getStatusCodeByUrl(url, signRequest);
	}

	public <T> PaginatedResult<T> fetchPageWithBody(final RelEnum rel, final Class<? extends T> typeOfResult, final Map<String, Object> parametersForUrl, final String json, final boolean signRequest) {
		final String url = buildUrl(getRelUrl(rel), parametersForUrl);
		return fetchPageWithBody(url, typeOfResult, json, signRequest);
	}

	@Override
	public <T> PaginatedResult<T> fetchPage(final RelEnum rel, final Class<? extends T> typeOfResult, final Map<String, Object> parametersForUrl, final Map<String, String> clientOnlyParameters, final boolean signRequest) {
		// Unlike observePage, clientOnlyParameters stay out of the URL and travel only as payload
		// parameters.
		final String uri = buildUrl(getRelUrl(rel), parametersForUrl);
		return fetchPageByUrl(uri, typeOfResult, clientOnlyParameters, signRequest);
	}

	@Override
	public Observable<Integer> observeCount(final RelEnum rel, final Map<String, Object> parametersForUrl, final String json, final boolean signRequest) {
		final String url = buildUrl(getRelUrl(rel), parametersForUrl);

		return observeStatus(url, json, signRequest);
	}

	public final int handleResponseCode(final IHttpResponse response) {
		// Any non-successful response is logged first, and the code is read before the response is
		// closed.
		if (response == null) return HTTP_ERR_NO_RESPONSE;

		handleErrorCode(response);

		final int code = response.getCode();
		response.close();
		return code;
	}
}
