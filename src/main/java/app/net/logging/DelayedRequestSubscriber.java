/*
 * Performs the actual HTTP call for DelayedHttpResponse when its Single is subscribed, storing the
 * result in the shared field before emitting it.
 */
package app.net.logging;

import com.veltavo.models.interfaces.http.IHttpRequest;
import com.veltavo.models.interfaces.http.IHttpResponse;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class DelayedRequestSubscriber implements SingleOnSubscribe<IHttpResponse> {

    public final DelayedHttpResponse delayed;
    public final IHttpRequest request;

    public DelayedRequestSubscriber(DelayedHttpResponse delayed, IHttpRequest request) {
        this.delayed = delayed;
        this.request = request;
    }

    @Override
    public void subscribe(SingleEmitter<IHttpResponse> emitter) {
        delayed._lock.lock();
        try {
            delayed._response = delayed._httpService.execute(request, false);
        } finally {
            // Counting down in finally releases the waiting caller even if execute throws.
            delayed._latch.countDown();
            delayed._lock.unlock();
        }

        final IHttpResponse response = delayed._response;

        if (response != null) {
            emitter.onSuccess(response);
        } else {
            // A null result becomes an error, so ClearResponseOnError runs.
            emitter.onError(new NullPointerException("Delayed response is null."));
        }
    }
}
