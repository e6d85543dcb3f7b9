/*
 * Runs HTTP requests on OkHttp, either as a cold Observable or by blocking the caller. Both entry
 * points pick one of four statically cached clients using two switches: the retry flag decides
 * whether RetryInterceptor is installed, and ServiceLocator.isDebug() adds LoggingInterceptor. The
 * asynchronous path subscribes an AsyncRequestSubscriber that reports through
 * AsyncResponseCallback. The synchronous path runs SyncRequestCall under blockingGet. Received
 * responses go through logResponse.
 */
package app.content;

import com.veltavo.models.enums.IntConfigurationKey;
import com.veltavo.models.http.OkHttpResponse;
import com.veltavo.models.interfaces.http.IHttpRequest;
import com.veltavo.models.interfaces.http.IHttpResponse;

import app.ServiceLocator;
import app.content.api.HttpClient;
import app.net.logging.IntConfigProvider;
import app.net.logging.LoggingInterceptor;
import app.net.logging.RetryInterceptor;
import app.net.logging.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.plugins.RxJavaPlugins;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;

/**
 * Executes network requests.
 */
public class SdkHttpService implements HttpClient {

	/**
	 * These are shared by every instance. Each is built on first use, by its getter or, for the
	 * plain no-retry client, inline in execute and executeAsync, and is then reused.
	 */
	public static OkHttpClient _okHttpClient;
	public static OkHttpClient _okHttpClientDebug;
	public static OkHttpClient _okHttpClientWithoutRetry;
	public static OkHttpClient _okHttpClientWithoutRetryDebug;

	public SchedulerProvider _scheduler;

	/**
	 * Create new instance.
	 *
	 * @param provider IOC provides a scheduler for Rx work.
	 */
	public SdkHttpService(final SchedulerProvider provider) {
		_scheduler = provider;
	}

	/**
	 * Asynchronously execute an HTTP request.
	 *
	 * @param requestIn HTTP request
	 * @param withRetry Enable default retry mechanism.
	 * @return HTTP response
	 */
	@Override
	public Observable<IHttpResponse> executeAsync(final IHttpRequest requestIn, final boolean withRetry) {
		// With retry, the configured-timeout client with RetryInterceptor is used. Without retry,
		// a release build gets a default OkHttpClient with no interceptors and OkHttp's default
		// timeouts, cached on first use.
		if (withRetry)
			return toAsyncResponse(ServiceLocator.isDebug() ? getDebugClient() : getClient(), requestIn).toObservable();
		else
			return toAsyncResponse(ServiceLocator.isDebug() ? getNoRetryDebugClient() :
					_okHttpClientWithoutRetry != null ? _okHttpClientWithoutRetry :
							(_okHttpClientWithoutRetry = new OkHttpClient.Builder().build())
					, requestIn).toObservable();
	}

	/**
	 * Synchronously execute an HTTP request.
	 *
	 * @param requestIn HTTP request
	 * @param withRetry Enable default retry mechanism.
	 * @return HTTP response
	 */
	@Override
	public IHttpResponse execute(final IHttpRequest requestIn, final boolean withRetry) {
		// Same client choice as executeAsync, but the caller waits for the result.
		if (withRetry)
			return toSyncResponse(ServiceLocator.isDebug() ? getDebugClient() : getClient(), requestIn);
		else
			return toSyncResponse(ServiceLocator.isDebug() ? getNoRetryDebugClient() :
					_okHttpClientWithoutRetry != null ? _okHttpClientWithoutRetry :
							(_okHttpClientWithoutRetry = new OkHttpClient.Builder().build())
					, requestIn);
	}

	public final Response executeBlocking(final OkHttpClient client, final IHttpRequest<Request> request) throws InterruptedException {
		// The call runs on the computation scheduler while the caller waits in blockingGet. A null
		// from SyncRequestCall becomes a NullPointerException in fromCallable. onErrorReturn then
		// rejects ErrorSwallower's null with another NullPointerException, which toSyncResponse
		// catches.
		return (Response) Single
				.fromCallable(new SyncRequestCall(client, request))
				.subscribeOn(_scheduler.computationScheduler())
				.observeOn(_scheduler.ioScheduler())
				.onErrorReturn(ErrorSwallower.instance)
				.blockingGet();
	}

	public static OkHttpClient getClient() {
		if (_okHttpClient != null)
			return _okHttpClient;

		// The timeout is read once, at creation, and applied in milliseconds to connect, read and
		// write. Later config changes do not reach the cached client.
		int timeout = ServiceLocator.get(IntConfigProvider.class).getIntConfig(IntConfigurationKey.DEFAULT_API_TIMEOUT_IN_MS);
		_okHttpClient = new OkHttpClient.Builder()
				.connectTimeout(timeout, TimeUnit.MILLISECONDS)
				.readTimeout(timeout, TimeUnit.MILLISECONDS)
				.writeTimeout(timeout, TimeUnit.MILLISECONDS)
				.addInterceptor(new RetryInterceptor())
				.build();

		return _okHttpClient;
	}

	/**
	 * Same as getClient, plus LoggingInterceptor added after RetryInterceptor, so OkHttp invokes
	 * it from inside RetryInterceptor's chain.
	 */
	public static OkHttpClient getDebugClient() {
		if (_okHttpClientDebug != null)
			return _okHttpClientDebug;

		int timeout = ServiceLocator.get(IntConfigProvider.class).getIntConfig(IntConfigurationKey.DEFAULT_API_TIMEOUT_IN_MS);

		_okHttpClientDebug = new OkHttpClient.Builder()
				.connectTimeout(timeout, TimeUnit.MILLISECONDS)
				.readTimeout(timeout, TimeUnit.MILLISECONDS)
				.writeTimeout(timeout, TimeUnit.MILLISECONDS)
				.addInterceptor(new RetryInterceptor())
				.addInterceptor(new LoggingInterceptor())
				.build();

		return _okHttpClientDebug;
	}

	/**
	 * Debug client without retry: only LoggingInterceptor, and OkHttp's default timeouts instead
	 * of the configured one.
	 */
	public static OkHttpClient getNoRetryDebugClient() {
		if (_okHttpClientWithoutRetryDebug != null)
			return _okHttpClientWithoutRetryDebug;

		OkHttpClient client = new OkHttpClient.Builder()
				.addInterceptor(new LoggingInterceptor())
				.build();

		_okHttpClientWithoutRetryDebug = client;

		return _okHttpClientWithoutRetryDebug;
	}

	public final Single<IHttpResponse> toAsyncResponse(final OkHttpClient client, final IHttpRequest<Request> request) {
		// Equivalent to Single.create. Nothing runs until subscription, and each subscriber
		// enqueues its own call.
		SingleOnSubscribe source = AsyncRequestSubscriber.create(this, client, request);
		ObjectHelper.requireNonNull(source, "source is null");
		return RxJavaPlugins.onAssembly(new SingleCreate(source))
				.hide();
	}

	public final IHttpResponse<Response> toSyncResponse(final OkHttpClient client, final IHttpRequest<Request> request) {
		Response r = null;
		try {
			// Exceptions caught below are logged at info and swallowed, so r stays null.
			r = executeBlocking(client, request);
		} catch (NoSuchElementException | NullPointerException | CompositeException | InterruptedException e) {
			ServiceLocator.logger().info("SdkHttpService.getSynchronousResponse handled exception", e);

		} catch (RuntimeException e) {
			ServiceLocator.logger().info("SdkHttpService.getSynchronousResponse handled RuntimeException exception", e);

		} catch (Exception e) {
			// Logged at warn with the url, or the text null, and then rethrown to the caller.
			ServiceLocator.logger().warn(String.format("SdkHttpService.getSynchronousResponse error executing request %s ",
					request != null && request.url() != null ? request.url().toString() : "null"), e);
			throw e;
		}

		// Also runs after a swallowed failure. With r null it logs an error showing "unknown
		// response code", and the returned OkHttpResponse wraps null.
		logResponse(request, r, "getSynchronousResponse");

		//convert response
		return new OkHttpResponse(r);
	}

	/**
	 * enhanced logging.
	 *
	 * @param request    current request
	 * @param response   server resulting response
	 * @param methodName Name of the executing method to add to the logger output
	 */
	public final void logResponse(final IHttpRequest<Request> request, final Response response, final String methodName) {
		// Missing parts fall back to placeholder text, so the log line can always be built.
		String method;
		if (request != null && request.method() != null)
			method = request
					.method()
					.toUpperCase();
		else
			method = "unknown method";
		String url;
		if (request != null && request.url() != null)
			url = request
					.url()
					.toString();
		else
			url = "unknown url";
		String responseCode;
		if (response == null)
			responseCode = "unknown response code";
		else
			responseCode = String.valueOf(response.code());

		// Debug builds log every request, for example "SdkHttpService.getSynchronousResponse
		// [GET]" followed by the url and "(200)".
		if (ServiceLocator.isDebug()) {
			ServiceLocator.logger()
					.info(String.format("SdkHttpService.%s [%s] %s (%s)", methodName, method, url, responseCode));
		}

		// isSuccessful means a 2xx code. A 404 or a null response is logged at error level with a
		// new Throwable; a 204 is not.
		if (response == null || !response.isSuccessful()) {
			ServiceLocator.logger()
					.error(String.format("SdkHttpService.%s bad response code: [%s] %s (%s)", methodName, method, url, responseCode), new Throwable("bad response code"));
		}
	}
}
