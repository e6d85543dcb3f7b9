/*
 * Bridges OkHttp's enqueue callback to one RxJava emitter: transport failures become onError, and
 * every received response becomes onSuccess, whatever its status code.
 */
package app.content;

import com.veltavo.models.http.OkHttpResponse;
import com.veltavo.models.interfaces.http.IHttpRequest;

import app.ServiceLocator;

import io.reactivex.SingleEmitter;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

public class AsyncResponseCallback implements Callback {

	public final SdkHttpService sdkHttpService;
	public final IHttpRequest request;
	public final SingleEmitter emitter;

	public AsyncResponseCallback(final SdkHttpService sdkHttpService, final IHttpRequest request, final SingleEmitter emitter) {
		this.sdkHttpService = sdkHttpService;
		this.request = request;
		this.emitter = emitter;
	}

	@Override
	public void onFailure(Call call, IOException e) {
		// Logs the request url, or the text null when it has none, before failing the Single with
		// the same IOException.
		ServiceLocator.logger()
				.warn(String.format("SdkHttpService.getAsynchronousResponse error executing request %s", this.request.url() == null ? "null" : this.request.url()), e);
		this.emitter.onError(e);
	}

	@Override
	public void onResponse(Call call, Response response) throws IOException {
		// Non-2xx statuses are not errors here. logResponse only records them at error level, and
		// then the response is emitted wrapped in OkHttpResponse.
		this.sdkHttpService.logResponse(this.request, response, "getAsynchronousResponse");
		this.emitter.onSuccess(new OkHttpResponse(response));
	}
}
