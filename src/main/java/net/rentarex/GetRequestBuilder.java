package net.rentarex;

import com.veltavo.models.http.OkHttpRequest;
import com.veltavo.models.interfaces.api.IAccessToken;
import com.veltavo.models.interfaces.http.IHttpRequest;

import e.K;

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
    public IHttpRequest<K> build(){
        K.a builder = getAccessToken() != null ? builderForToken(getAccessToken()) : builderForHeaders(getHeaders());
        K request = builder.b(getUrl())
                .b()
                .a(this.hashCode())
                .b(USER_AGENT_HEADER_NAME, _deviceUtility.getUserAgent())
                .a();
        return new OkHttpRequest(request);
    }
}
