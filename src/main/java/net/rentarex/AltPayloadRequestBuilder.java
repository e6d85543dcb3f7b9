/*
 * Builds POST requests whose body comes from the inherited buildBody, which takes form values
 * first, then a serialized list, then a raw json string. The constructors only forward to
 * PayloadRequestBuilder, and build reads the state they set.
 */
package net.rentarex;

import com.veltavo.models.http.OkHttpRequest;
import com.veltavo.models.interfaces.api.IAccessToken;
import com.veltavo.models.interfaces.http.IHttpRequest;

import okhttp3.Request;
import okhttp3.RequestBody;

import java.util.List;
import java.util.Map;

/**
 * Same as PayloadRequestBuilder, but attaches the body through the builder's c method instead of b.
 */
public class AltPayloadRequestBuilder<T> extends PayloadRequestBuilder<T> {
    public AltPayloadRequestBuilder(String url, String jsonBody, IAccessToken accessToken) {
        super(url, jsonBody, accessToken);
    }

    public AltPayloadRequestBuilder(String url, List<T> bodyValues, IAccessToken accessToken, Boolean serializeNulls) {
        super(url, bodyValues, accessToken, serializeNulls);
    }

    /**
     * Passes false, so null fields are left out of the serialized json body.
     */
    public AltPayloadRequestBuilder(String url, List<T> bodyValues, IAccessToken accessToken) {
        super(url, bodyValues, accessToken, false);
    }

    public AltPayloadRequestBuilder(String url, Map<String, String> formValues, IAccessToken accessToken) {
        super(url, formValues, accessToken);
    }

    @Override
    public IHttpRequest<Request> build() {
        RequestBody body = buildBody();
        // No form values, list or json string was set, so callers get null instead of a request.
        if (body == null) {
            return null;
        }

        // A null token gives a builder with no Authorization header.
        Request.Builder builder = builderForToken(getAccessToken());
        Request request = builder.url(getUrl())
                .post(body)
                .tag(this.hashCode())
                .header(USER_AGENT_HEADER_NAME, _deviceUtility.getUserAgent())
                .build();

        return new OkHttpRequest(request);
    }
}
