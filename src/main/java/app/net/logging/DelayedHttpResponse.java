/*
 * Runs an HTTP request after a delay on an RxJava scheduler and blocks the caller until the result
 * arrives. It shares _response, _lock and _latch with DelayedRequestSubscriber and
 * ClearResponseOnError.
 */
package app.net.logging;

import app.content.api.HttpClient;

import com.veltavo.models.interfaces.http.IDelayedResponse;
import com.veltavo.models.interfaces.http.IHttpRequest;
import com.veltavo.models.interfaces.http.IHttpResponse;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class DelayedHttpResponse implements IDelayedResponse {
    public HttpClient _httpService;
    public IHttpResponse _response;
    public final ReentrantLock _lock = new ReentrantLock();
    public SchedulerProvider _scheduler;
    public CountDownLatch _latch = new CountDownLatch(1);

    public DelayedHttpResponse(HttpClient httpService, SchedulerProvider scheduler) {
        _httpService = httpService;
        _scheduler = scheduler;
    }

    /*
     * This is used by retry logic to provide a retry after the indicated delay
     */
    @Override
    public IHttpResponse getResponse(final IHttpRequest request, final long delay) {
        // Clears any earlier result first, so an attempt that ends in error returns null.
        _response = null;

        try {
            _lock.lock();

            scheduleRequest(request, delay, _scheduler.delayScheduler());

            // Waits until DelayedRequestSubscriber counts the latch down after its request
            // completes.
            _latch.await();
        } catch (InterruptedException e) {
            // An interrupted wait returns null instead of throwing.
            return null;
        } finally {
            _lock.unlock();
        }

        return _response;
    }

    /**
     * NoOpResponseConsumer discards the success value because getResponse reads _response
     * directly; the delay is in milliseconds.
     */
    public void scheduleRequest(final IHttpRequest request, final long delay, final Scheduler scheduler) {
        Single.create(
                new DelayedRequestSubscriber(this, request)
        )
        .delay(delay, TimeUnit.MILLISECONDS, scheduler)
        .subscribe(
                NoOpResponseConsumer.instance,
                new ClearResponseOnError(this)
        );
    }
}
