package com.veltavo.models.interfaces.http;

import java.io.Reader;
import java.util.List;
import java.util.Map;

/**
 * Response from an http request, wraps response information.
 */
public interface IHttpResponse<T> {

    /**
     * getCode and isSuccess are separate members, so success is not tied to a code range here.
     */
    int getCode();

    String getMessage();

    String url();

    boolean isSuccess();

    byte[] getData();

    String getDataAsString();

    Map<String, List<String>> getHeaders();

    Reader getDataStream();

    void close();

    /**
     * Transparent unwrap method if needed.
     * @return the wrapped library response
     */
    T unwrap();
}
