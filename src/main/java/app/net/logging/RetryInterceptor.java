/*
 * OkHttp interceptor that sends a request and retries it through IDelayedResponse with doubling
 * delays when there is no response or a 5xx status, until the configured API timeout would be
 * passed. It throws IOException if no response was ever obtained; otherwise it returns the last
 * response, which may still be a server error.
 */
package app.net.logging;

import app.ServiceLocator;

import com.veltavo.models.enums.IntConfigurationKey;
import com.veltavo.models.http.OkHttpRequest;
import com.veltavo.models.http.OkHttpResponse;
import com.veltavo.models.interfaces.http.IDelayedResponse;
import com.veltavo.models.interfaces.http.IHttpRequest;
import com.veltavo.models.interfaces.http.IHttpResponse;
import com.google.common.base.Stopwatch;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

public class RetryInterceptor implements Interceptor {

    /**
     * Current retry delay in seconds, kept on the instance across requests and never reset here,
     * so later retries continue from the last value.
     */
    public long _currentDelayInSeconds = 0;
    public static final long FIRST_DELAY_IN_MILLISECONDS = 1000;
    public static final long MAXIMUM_DELAY_IN_SECONDS = 8;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        IHttpResponse response = null;
        IHttpRequest<Request> request = new OkHttpRequest(chain.request());

        try {
            // A null pointer or socket timeout leaves response null and leads to the retry path;
            // SocketTimeoutException is caught first because it is itself an
            // InterruptedIOException, which is rethrown below.
            response = new OkHttpResponse(chain.proceed(request.unwrap()));
        } catch (NullPointerException | SocketTimeoutException e) {
        } catch (InterruptedIOException e) {
            throw e;
        }

        if (response == null || response.getCode() >= HttpURLConnection.HTTP_INTERNAL_ERROR) {
            boolean requestSucceeded = false;
            // A negative setting such as INT_ERROR_VALUE ends the loop on its first check, so no
            // retry happens.
            long apiTimeoutInMs = ServiceLocator.get(IntConfigProvider.class).getIntConfig(IntConfigurationKey.DEFAULT_API_TIMEOUT_IN_MS);
            Stopwatch stopwatch = Stopwatch.createStarted();

            ServiceLocator.getLogger().info(String.format(
                    "RetryInterceptor.retryRequest: request failed %s [%s]",
                    request.url(),
                    response == null ? "no_response" : response.getCode())
            );

            while ((response == null || response.getCode() >= HttpURLConnection.HTTP_INTERNAL_ERROR) && !requestSucceeded) {
                long retryDelay = nextRetryDelay();
                // The flag becomes true once elapsed time plus the next delay reaches the timeout,
                // and that ends the loop; from a fresh instance with a 10000 ms timeout the waits
                // are about 1000, 2000 and 4000 ms, then 8000 would pass it.
                requestSucceeded = (stopwatch.elapsed(TimeUnit.MILLISECONDS) + retryDelay) >= apiTimeoutInMs;

                if (!requestSucceeded) {
                    if (response != null) {
                        // The previous response is closed before the retry result replaces it.
                        response.close();
                    }

                    ServiceLocator.getLogger().info(String.format(
                            "RetryInterceptor.retryRequest: retrying %s after %d. %d elapsed out of %d",
                            request.url().toString(),
                            retryDelay,
                            stopwatch.elapsed(TimeUnit.MILLISECONDS),
                            apiTimeoutInMs)
                    );

                    // Wait and then resend request if server was unavailable
                    IDelayedResponse delayedResponse = ServiceLocator.get(IDelayedResponse.class);
                    // Without a registered IDelayedResponse the response stays unchanged for this
                    // pass.
                    if (delayedResponse != null) {
                        response = delayedResponse.getResponse(request, retryDelay);
                    }
                }
            }
        }

        if (response == null) {
            throw new IOException("RetryInterceptor: no response received for " + request.url());
        }

        return (Response) response.unwrap();
    }

    /**
     * Doubles the delay from 1 s up to a cap of 8 s, returning 1000, 2000, 4000, 8000, 8000 ms on
     * successive calls.
     */
    public long nextRetryDelay() {
        if (_currentDelayInSeconds < 1) {
            _currentDelayInSeconds = TimeUnit.SECONDS.convert(FIRST_DELAY_IN_MILLISECONDS, TimeUnit.MILLISECONDS);
        } else {
            // Two to the power of log2(x) + 1 equals 2x after rounding: 2 becomes 4, and 4 becomes
            // 8.
            _currentDelayInSeconds =  Math.round(Math.pow(2.0, Math.log10(_currentDelayInSeconds) / Math.log10(2.0) + 1));
        }

        if (_currentDelayInSeconds > MAXIMUM_DELAY_IN_SECONDS) {
            _currentDelayInSeconds = MAXIMUM_DELAY_IN_SECONDS;
        }

        return TimeUnit.MILLISECONDS.convert(_currentDelayInSeconds, TimeUnit.SECONDS);
    }

}
