package app.content;

import com.veltavo.models.interfaces.http.IHttpResponse;

import d.b.d.g;

public final class ParseResponseFunction implements g {
    public final ApiService api;

    @Override
    public Object apply(Object obj) {
        return api.handleResponseCode((IHttpResponse) obj);
    }

    public ParseResponseFunction(ApiService apiService) {
        api = apiService;
    }

    public static g create(ApiService apiService) {
        return new ParseResponseFunction(apiService);
    }
}
