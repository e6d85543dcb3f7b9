/*
 * Holds a base path and a token as two public strings.
 */
package com.veltavo.discoverygo.models.api;

public class Url {
    public String basePath;
    public String token;
}
