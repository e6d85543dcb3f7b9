/*
 * Callable that executes one OkHttp call synchronously through Firebase Performance's instrumented
 * execute and returns the Response. Failures are logged and give null: a NullPointerException at
 * info level, any other exception at warn with the request url.
 */
package app.content;

import com.veltavo.models.interfaces.http.IHttpRequest;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import app.ServiceLocator;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.util.concurrent.Callable;

public final class SyncRequestCall implements Callable {

	public final OkHttpClient client;
	public final IHttpRequest request;

	public SyncRequestCall(final OkHttpClient client, final IHttpRequest request) {
		this.client = client;
		this.request = request;
	}

	@Override
	public Object call() {
		try {
			// The request must unwrap to an OkHttp Request; a failed cast lands in the generic
			// catch.
			return FirebasePerfOkHttpClient.execute(this.client.newCall((Request) this.request.unwrap()));
		} catch (NullPointerException e) {
			ServiceLocator.logger()
					.info("SdkHttpService.getSynchronousResponseBlockingSingle handled exception", e);
		} catch (Exception e) {
			ServiceLocator.logger()
					.warn(String.format("SdkHttpService.getSynchronousResponseBlockingSingle error executing request %s ", request != null && request.url() != null ? request.url().toString() : "null"), e);
		}

		return null;
	}
}
