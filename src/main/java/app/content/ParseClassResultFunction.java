package app.content;

import com.veltavo.models.interfaces.http.IHttpResponse;

import d.b.d.g;

public final class ParseClassResultFunction implements g {
    public final ApiService api;
    public final Class type;

    @Override
    public Object apply(Object obj) {
        return api.parseClass(type, (IHttpResponse) obj);
    }

    public ParseClassResultFunction(ApiService apiService, Class cls) {
        api = apiService;
        type = cls;
    }

    public static g create(ApiService apiService, Class cls) {
        return new ParseClassResultFunction(apiService, cls);
    }
}
