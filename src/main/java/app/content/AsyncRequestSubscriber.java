/*
 * Starts one asynchronous OkHttp call for each Single subscription and routes its outcome and its
 * cancellation back to that subscriber.
 */
package app.content;

import com.veltavo.models.interfaces.http.IHttpRequest;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class AsyncRequestSubscriber implements SingleOnSubscribe {

	public final SdkHttpService sdkHttpService;
	public final OkHttpClient client;
	public final IHttpRequest request;

	public AsyncRequestSubscriber(final SdkHttpService sdkHttpService, final OkHttpClient client, final IHttpRequest request) {
		this.sdkHttpService = sdkHttpService;
		this.client = client;
		this.request = request;
	}

	public static SingleOnSubscribe create(final SdkHttpService sdkHttpService, final OkHttpClient client, final IHttpRequest request) {
		return new AsyncRequestSubscriber(sdkHttpService, client, request);
	}

	@Override
	public void subscribe(SingleEmitter emitter) {
		// The request must unwrap to an OkHttp Request. Any other type throws ClassCastException
		// inside subscribe, and the Single reports that as an error.
		Call call = this.client.newCall((Request) this.request.unwrap());
		FirebasePerfOkHttpClient.enqueue(call, new AsyncResponseCallback(sdkHttpService, request, emitter));
		// Registered after enqueueing. If the subscriber has already disposed, RxJava runs the
		// cancellable at once, so the call is still cancelled.
		emitter.setCancellable(CallCancellable.create(this.client, this.request));
	}
}
