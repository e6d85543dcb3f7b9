/*
 * Cancels an OkHttp call by matching request tags in the client's dispatcher: first the first
 * running call that matches, then the first queued call that matches.
 */
package app.content;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.veltavo.models.interfaces.http.IHttpRequest;

import io.reactivex.functions.Cancellable;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public final class CallCancellable implements Cancellable {

	public final OkHttpClient client;
	public final IHttpRequest request;

	public CallCancellable(OkHttpClient client, IHttpRequest request) {
		this.client = client;
		this.request = request;
	}

	public static Cancellable create(final OkHttpClient client, final IHttpRequest request) {
		return new CallCancellable(client, request);
	}

	@Override
	public void cancel() {
		OkHttpClient client = this.client;
		IHttpRequest request = this.request;
		// Tags are compared by reference, so only a call built with that exact tag object matches.
		// At most one running call and one queued call are cancelled.
		Optional<Call> call = Stream
				.of(client.dispatcher()
						.runningCalls())
				.filter(PrimaryCallTagFilter.create(request))
				.findFirst();
		if (call.isPresent()) {
			call.get()
					.cancel();
		}

		call = Stream
				.of(client.dispatcher()
						.queuedCalls())
				.filter(SecondaryCallTagFilter.create(request))
				.findFirst();
		if (call.isPresent()) {
			call.get()
					.cancel();
		}
	}
}
