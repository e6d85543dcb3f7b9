/*
 * Builds GET requests in which a bearer token wins over the constructor's headers map.
 */
package net.rentarex;

import com.veltavo.models.http.OkHttpRequest;
import com.veltavo.models.interfaces.api.IAccessToken;
import com.veltavo.models.interfaces.http.IHttpRequest;

import okhttp3.Request;

import java.util.Map;

/**
 * This class is responsible for building GET requests for the app.
 */
public class GetRequestBuilder extends RequestBuilder{
    public GetRequestBuilder(String url, IAccessToken _accessToken) {
        super(url, _accessToken);
    }

    public GetRequestBuilder(String url, Map<String, String> headers){
        super(url, headers);
    }

    public GetRequestBuilder(String url){
        super(url);
    }

    @Override
    public IHttpRequest<Request> build(){
        // With neither a token nor headers, as after the url-only constructor, the builder starts
        // empty.
        Request.Builder builder = getAccessToken() != null ? builderForToken(getAccessToken()) : builderForHeaders(getHeaders());
        // Calling header here replaces any User-Agent given in the headers map with the provider's
        // value.
        Request request = builder.url(getUrl())
                .get()
                .tag(this.hashCode())
                .header(USER_AGENT_HEADER_NAME, _deviceUtility.getUserAgent())
                .build();
        return new OkHttpRequest(request);
    }
}
