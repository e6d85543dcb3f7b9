/*
 * Declares running an HTTP request either blocking or as an Observable of the response, each with
 * a flag that bypasses the cache.
 */
package app.content.api;

import com.veltavo.models.interfaces.http.IHttpRequest;
import com.veltavo.models.interfaces.http.IHttpResponse;

import io.reactivex.Observable;

public interface HttpClient {

    Observable<IHttpResponse> executeAsync(IHttpRequest iHttpRequest, boolean ignoreCache);

    IHttpResponse execute(IHttpRequest request, boolean ignoreCache);

}
