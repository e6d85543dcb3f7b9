package com.veltavo.models.enums;

/**
 * Represents authentication token state (none, anon token, auth tokens)
 */
public enum AccessTokenType {
    /**
     * None is the state with neither an anonymous nor an authenticated token.
     */
    None,
    AnonToken,
    AuthToken
}
