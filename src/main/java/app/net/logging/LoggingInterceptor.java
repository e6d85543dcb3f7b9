package app.net.logging;

import app.ServiceLocator;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * OkHttp interceptor of the debug clients: logs each request and its response (code, time taken,
 * and the start of the body) through the app's Logger.
 */
public class LoggingInterceptor implements Interceptor {

    public static final long MAX_LOGGED_BODY_BYTES = 4096;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        long startNs = System.nanoTime();
        ServiceLocator.getLogger().info(String.format("--> %s %s", request.method(), request.url()));

        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            ServiceLocator.getLogger().info(String.format("<-- HTTP FAILED %s %s", request.method(), request.url()), e);
            throw e;
        }

        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        String body = response.body() != null ? response.peekBody(MAX_LOGGED_BODY_BYTES).string() : "";
        ServiceLocator.getLogger().info(String.format("<-- %d %s (%dms)%s%s",
                response.code(), response.request().url(), tookMs, System.getProperty("line.separator"), body));
        return response;
    }
}
