/*
 * Binds an ApiService and a target class, so each IHttpResponse passed to apply becomes
 * api.toPaginatedResult(type, response); any other input fails the cast.
 */
package app.content;

import com.veltavo.models.interfaces.http.IHttpResponse;

import io.reactivex.functions.Function;

public final class ParseClassResultFunction implements Function {
    public final ApiService api;
    public final Class type;

    @Override
    public Object apply(Object obj) {
        return api.toPaginatedResult(type, (IHttpResponse) obj);
    }

    public ParseClassResultFunction(ApiService apiService, Class cls) {
        api = apiService;
        type = cls;
    }

    public static Function create(ApiService apiService, Class cls) {
        return new ParseClassResultFunction(apiService, cls);
    }
}
