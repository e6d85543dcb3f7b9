/*
 * Produces an IHttpResponse for a request, given a delay value.
 */
package com.veltavo.models.interfaces.http;

public interface IDelayedResponse {
    IHttpResponse getResponse(IHttpRequest request, long delay);
}
