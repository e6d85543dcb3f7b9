package net.rentarex;

import com.veltavo.models.interfaces.api.IAccessToken;

import java.util.List;
import java.util.Map;

/**
 * The POST request builder that ApiService names: AltPayloadRequestBuilder, whose body goes with POST.
 */
public class PostRequestBuilder<T> extends AltPayloadRequestBuilder<T> {
    public PostRequestBuilder(String url, String jsonBody, IAccessToken accessToken) {
        super(url, jsonBody, accessToken);
    }

    public PostRequestBuilder(String url, List<T> bodyValues, IAccessToken accessToken, Boolean serializeNulls) {
        super(url, bodyValues, accessToken, serializeNulls);
    }

    public PostRequestBuilder(String url, List<T> bodyValues, IAccessToken accessToken) {
        super(url, bodyValues, accessToken, false);
    }

    public PostRequestBuilder(String url, Map<String, String> formValues, IAccessToken accessToken) {
        super(url, formValues, accessToken);
    }
}
