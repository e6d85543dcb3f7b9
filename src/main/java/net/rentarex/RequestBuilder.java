package net.rentarex;

import app.core.ServiceLocator;
import app.net.logging.UserAgentProvider;

import b.b.a.t;

import com.veltavo.models.http.OkHttpRequest;
import com.veltavo.models.interfaces.api.IAccessToken;
import com.veltavo.models.interfaces.http.IHttpRequest;
import com.veltavo.models.interfaces.http.IRequestBuilder;

import e.K;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is responsible for building okHttp requests for the app.
 */
public class RequestBuilder implements IRequestBuilder {
    public static final String USER_AGENT_HEADER_NAME = "User-Agent";
    public String _url;
    public UserAgentProvider _deviceUtility;
    public IAccessToken _accessToken;
    public Map<String, String> _headers;

    public RequestBuilder(String url, IAccessToken accessToken) {
        _url = url;
        _accessToken = accessToken;
        _deviceUtility = ServiceLocator.get(UserAgentProvider.class);
    }

    public RequestBuilder(String url, Map<String, String> headers){
        _url = url;
        _headers = headers;
        _deviceUtility = ServiceLocator.get(UserAgentProvider.class);
    }

    public RequestBuilder(String url){
        this._url = url;
        _deviceUtility = ServiceLocator.get(UserAgentProvider.class);
    }

    /**
     * Building headers for a request
     *
     * @param headers - headers to add, may be null
     * @return - request builder carrying the given headers
     */
    public static K.a builderForHeaders(Map<String, String> headers) {
        K.a builder = new K.a();
        if (headers != null) {
            t.a(headers).a(entry -> builder.a(entry.getKey(), entry.getValue()));
        }
        return builder;
    }

    /**
     * Constructs a request builder with a bearer authorization header
     *
     * @param accessToken - token to add to the request header, may be null
     * @return - request builder
     */
    public static K.a builderForToken(IAccessToken accessToken) {
        if (accessToken != null) {
            final String CALLBACK = "Bearer ";
            String accessTokenString = new StringBuilder(CALLBACK).append(accessToken.getAccessToken()).toString();
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", accessTokenString);
            return builderForHeaders(headers);
        } else {
            return new K.a();
        }
    }

    public Map<String, String> getHeaders() {
        return _headers;
    }

    public String getUrl() {
        return _url;
    }

    @Override
    public IAccessToken getAccessToken() {
        return _accessToken;
    }

    @Override
    public void setAccessToken(IAccessToken _accessToken) {
        this._accessToken = _accessToken;
    }

    /**
     * Builds the request.
     *
     * @return IHttpRequest - returns the generic IHttpRequest object, the interface for the http request object.
     */
    @Override
    public IHttpRequest<K> build() {
        K.a builder = getAccessToken() != null ? builderForToken(getAccessToken()) : builderForHeaders(getHeaders());
        K request = builder.b(_url)
                .a(this.hashCode())
                .b(USER_AGENT_HEADER_NAME, _deviceUtility.getUserAgent())
                .a();
        return new OkHttpRequest(request);
    }
}
