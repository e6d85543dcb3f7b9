package net.rentarex;

import app.ServiceLocator;
import app.net.logging.UserAgentProvider;

import com.annimon.stream.Stream;

import com.veltavo.models.http.OkHttpRequest;
import com.veltavo.models.interfaces.api.IAccessToken;
import com.veltavo.models.interfaces.http.IHttpRequest;
import com.veltavo.models.interfaces.http.IRequestBuilder;

import okhttp3.Request;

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

    /**
     * Each constructor fetches the user agent provider from ServiceLocator when it runs, and build
     * calls that provider later for the User-Agent header.
     */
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
    public static Request.Builder builderForHeaders(Map<String, String> headers) {
        Request.Builder builder = new Request.Builder();
        if (headers != null) {
            // addHeader keeps earlier values of the same name instead of replacing them.
            Stream.of(headers).forEach(entry -> builder.addHeader(entry.getKey(), entry.getValue()));
        }
        return builder;
    }

    /**
     * Constructs a request builder with a bearer authorization header
     *
     * @param accessToken - token to add to the request header, may be null
     * @return - request builder
     */
    public static Request.Builder builderForToken(IAccessToken accessToken) {
        // A null token yields a builder with no headers at all.
        if (accessToken != null) {
            final String CALLBACK = "Bearer ";
            // For a token "abc" this gives the header value "Bearer abc".
            String accessTokenString = new StringBuilder(CALLBACK).append(accessToken.getAccessToken()).toString();
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", accessTokenString);
            return builderForHeaders(headers);
        } else {
            return new Request.Builder();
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
        // Setting a token after construction makes build use it instead of the headers map.
        this._accessToken = _accessToken;
    }

    /**
     * Builds the request.
     *
     * @return IHttpRequest - returns the generic IHttpRequest object, the interface for the http request object.
     */
    @Override
    public IHttpRequest<Request> build() {
        // A token takes priority over the headers map. With neither, no extra headers are added.
        Request.Builder builder = getAccessToken() != null ? builderForToken(getAccessToken()) : builderForHeaders(getHeaders());
        // No method is set, so OkHttp sends GET by default.
        Request request = builder.url(_url)
                .tag(this.hashCode())
                .header(USER_AGENT_HEADER_NAME, _deviceUtility.getUserAgent())
                .build();
        return new OkHttpRequest(request);
    }
}
