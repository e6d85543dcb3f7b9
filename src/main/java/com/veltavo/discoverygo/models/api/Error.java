package com.veltavo.discoverygo.models.api;

/**
 * The error body the API sends with a failed request (read by ApiError).
 */
public class Error {

    public int code;
    public String message;

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append("code = ").append(code)
                .append(", message = ").append(message)
                .toString();
    }
}
