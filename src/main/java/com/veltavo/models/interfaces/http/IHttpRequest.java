package com.veltavo.models.interfaces.http;

import java.util.List;
import java.util.Map;

/**
 * Holder for HTTP Request information.
 */
@SuppressWarnings("unused")
public interface IHttpRequest<T> {

    String method();

    String url();

    Map<String, String> getRequestParameters();

    /**
     * Returns Object because the body may be set from either bytes or a string.
     */
    Object getRequestBody();

    Map<String, List<String>> getRequestHeaders();

    /**
     * The setters return IHttpRequest<?>, not T, so chained calls lose the wrapped library type.
     */
    IHttpRequest<?> setBody(byte[] body);

    IHttpRequest<?> setBody(String body);

    Object getRequestTag();

    IHttpRequest<?> setRequestTag(Object value);

    /**
     * Used to unwrap the request to convert it back to the request library type
     *
     * @return library type
     */
    T unwrap();
}
