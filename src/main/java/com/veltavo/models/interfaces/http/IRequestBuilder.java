/*
 * Builds a request whose type the caller chooses and holds an access token.
 */
package com.veltavo.models.interfaces.http;

import com.veltavo.models.interfaces.api.IAccessToken;

public interface IRequestBuilder {
    <T> T build();

    IAccessToken getAccessToken();

    void setAccessToken(IAccessToken value);
}
