package net.rentarex;

import com.veltavo.models.http.OkHttpRequest;
import com.veltavo.models.interfaces.api.IAccessToken;
import com.veltavo.models.interfaces.http.IHttpRequest;

import okhttp3.Request;

/**
 * This class is responsible for building DELETE requests for the app.
 */
public class DeleteRequestBuilder extends RequestBuilder {
    public DeleteRequestBuilder(String url, IAccessToken _accessToken) {
        super(url, _accessToken);
    }

    @Override
    public IHttpRequest<Request> build() {
        Request.Builder builder = getAccessToken() != null ? builderForToken(getAccessToken()) : builderForHeaders(getHeaders());
        Request request = builder.url(getUrl())
                .delete()
                .tag(this.hashCode())
                .header(USER_AGENT_HEADER_NAME, _deviceUtility.getUserAgent())
                .build();
        return new OkHttpRequest(request);
    }
}
