/*
 * Delegates each incoming IHttpResponse to the bound ApiService's handleResponseCode; an input of
 * another type throws ClassCastException.
 */
package app.content;

import com.veltavo.models.interfaces.http.IHttpResponse;

import io.reactivex.functions.Function;

public final class ParseResultFunction implements Function {
    public final ApiService api;

    @Override
    public Object apply(Object obj) {
        return api.handleResponseCode((IHttpResponse) obj);
    }

    public ParseResultFunction(ApiService apiService) {
        api = apiService;
    }

    public static Function create(ApiService apiService) {
        return new ParseResultFunction(apiService);
    }
}
