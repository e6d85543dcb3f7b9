/*
 * RxJava function that passes each IHttpResponse to ApiService.handleResponseCode and returns that
 * result; create wraps the constructor.
 */
package app.content;

import com.veltavo.models.interfaces.http.IHttpResponse;

import io.reactivex.functions.Function;

public final class ParseResponseFunction implements Function {
    public final ApiService api;

    @Override
    public Object apply(Object obj) {
        return api.handleResponseCode((IHttpResponse) obj);
    }

    public ParseResponseFunction(ApiService apiService) {
        api = apiService;
    }

    public static Function create(ApiService apiService) {
        return new ParseResponseFunction(apiService);
    }
}
