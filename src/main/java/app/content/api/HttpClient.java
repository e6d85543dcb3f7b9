package app.content.api;

import com.veltavo.models.interfaces.http.IHttpRequest;
import com.veltavo.models.interfaces.http.IHttpResponse;

import d.b.f_2;

public interface HttpClient {

    f_2<IHttpResponse> executeAsync(IHttpRequest iHttpRequest, boolean ignoreCache);

    IHttpResponse execute(IHttpRequest request, boolean ignoreCache);

}
