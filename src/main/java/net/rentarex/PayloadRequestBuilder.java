package net.rentarex;

import app.net.logging.ContentTypes;
import app.net.logging.GsonUtility;

import com.veltavo.models.http.OkHttpRequest;
import com.veltavo.models.interfaces.api.IAccessToken;
import com.veltavo.models.interfaces.http.IHttpRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.util.List;
import java.util.Map;

/**
 * This class is responsible to build request that contain a body.
 * @param <T> type of the items serialized into the json body
 */
public class PayloadRequestBuilder<T> extends RequestBuilder {
    /**
     * Every constructor fills this through getGson before any body is built.
     */
    public Gson _gson;
    public String _jsonBody;
    public List<T> _bodyValues;
    public Map<String, String> _formValues;

    public PayloadRequestBuilder(String url, String jsonBody, IAccessToken accessToken) {
        super(url, accessToken);
        getGson(false);
        this._jsonBody = jsonBody;
    }

    public PayloadRequestBuilder(String url, List<T> bodyValues, IAccessToken accessToken, Boolean serializeNulls) {
        super(url, accessToken);
        getGson(serializeNulls);
        this._bodyValues = bodyValues;
    }

    public PayloadRequestBuilder(String url, List<T> bodyValues, IAccessToken accessToken) {
        super(url, accessToken);
        getGson(false);
        this._bodyValues = bodyValues;
    }

    public PayloadRequestBuilder(String url, Map<String, String> formValues, IAccessToken accessToken) {
        super(url, accessToken);
        getGson(false);
        this._formValues = formValues;
    }

    /**
     * Only the first call decides null serialization; later calls return the cached instance
     * whatever flag they pass. serializeNulls must not be null, since it is unboxed.
     */
    public final Gson getGson(Boolean serializeNulls) {
        if (this._gson == null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            if (serializeNulls) {
                this._gson = gsonBuilder.serializeNulls().create();
            } else {
                this._gson = gsonBuilder.create();
            }
        }

        return this._gson;
    }

    /**
     * This method returns the json media type for the body
     *
     * @return - media type
     */
    public final MediaType getMediaType() {
        return MediaType.parse(ContentTypes.getContentType(".json") + " charset=utf-8");
    }

    /**
     * Sources are checked in a fixed order: form values, then the list, then the raw json string.
     * Only the first non-null one is used, and with none the result is null.
     */
    public RequestBody buildBody() {
        RequestBody body = null;
        if (this._formValues != null) {
            // FormBody.Builder form-encodes each name and value (the minifier had inlined that encoding here).
            FormBody.Builder formBody = new FormBody.Builder();
            for (Map.Entry<String, String> entry : this._formValues.entrySet()) {
                String name = entry.getKey();
                String value = entry.getValue();
                formBody.add(name, value);
            }
            // Form bodies are not logged, unlike the json bodies below.
            body = formBody.build();
        } else if (this._bodyValues != null) {
            // This overwrites any raw json body, so the logged and sent text is always the
            // serialized list. An empty list still gives the body "[]".
            this._jsonBody = this._gson.toJson(this._bodyValues);
            GsonUtility.prettyPrintJson("url: " + getUrl(), this._jsonBody);
            body = RequestBody.create(getMediaType(), this._jsonBody);
        } else if (this._jsonBody != null) {
            GsonUtility.prettyPrintJson("url: " + getUrl(), this._jsonBody);
            body = RequestBody.create(getMediaType(), this._jsonBody);
        }
        return body;
    }

    /**
     * Builds the request, or returns null when there is no body.
     *
     * @return - IHttpRequest - returns the generic IHttpRequest object, the interface for the http request object.
     */
    @Override
    public IHttpRequest<Request> build() {
        // A null body yields no request, so callers must check for null.
        RequestBody body = buildBody();
        if (body == null) {
            return null;
        }

        // Custom headers are never applied here, and a null token leaves the request without an
        // Authorization header.
        Request.Builder builder = builderForToken(getAccessToken());
        Request request = builder.url(getUrl())
                .patch(body)
                .tag(this.hashCode())
                .header(USER_AGENT_HEADER_NAME, _deviceUtility.getUserAgent())
                .build();

        return new OkHttpRequest(request);
    }
}
