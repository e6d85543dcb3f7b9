package net.rentarex;

import app.net.logging.ContentTypes;
import app.net.logging.GsonUtility;

import com.veltavo.models.http.OkHttpRequest;
import com.veltavo.models.interfaces.api.IAccessToken;
import com.veltavo.models.interfaces.http.IHttpRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import e.A;
import e.D;
import e.F;
import e.K;
import e.M;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This class is responsible to build request that contain a body.
 * @param <T> type of the items serialized into the json body
 */
public class PayloadRequestBuilder<T> extends RequestBuilder {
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
    public final F getMediaType() {
        return F.a(ContentTypes.getContentType(".json") + " charset=utf-8");
    }

    public M buildBody() {
        M body = null;
        if (this._formValues != null) {
            List<String> bodyKeys = new ArrayList<>();
            List<String> bodyValues = new ArrayList<>();
            for (Map.Entry<String, String> entry : this._formValues.entrySet()) {
                String name = entry.getKey();
                String value = entry.getValue();
                name = D.a(name, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, true, null);
                value = D.a(value, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, true, null);
                bodyKeys.add(name);
                bodyValues.add(value);
            }
            body = new A(bodyKeys, bodyValues);
        } else if (this._bodyValues != null) {
            this._jsonBody = this._gson.toJson(this._bodyValues);
            GsonUtility.prettyPrintJson("url: " + getUrl(), this._jsonBody);
            body = M.a(getMediaType(), this._jsonBody);
        } else if (this._jsonBody != null) {
            GsonUtility.prettyPrintJson("url: " + getUrl(), this._jsonBody);
            body = M.a(getMediaType(), this._jsonBody);
        }
        return body;
    }

    /**
     * Builds the request, or returns null when there is no body.
     *
     * @return - IHttpRequest - returns the generic IHttpRequest object, the interface for the http request object.
     */
    @Override
    public IHttpRequest<K> build() {
        M body = buildBody();
        if (body == null) {
            return null;
        }

        K.a builder = builderForToken(getAccessToken());
        K request = builder.b(getUrl())
                .b(body)
                .a(this.hashCode())
                .b(USER_AGENT_HEADER_NAME, _deviceUtility.getUserAgent())
                .a();

        return new OkHttpRequest(request);
    }
}
