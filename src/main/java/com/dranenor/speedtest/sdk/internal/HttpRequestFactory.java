package com.dranenor.speedtest.sdk.internal;

/**
 * Creates the HTTP requests the native engine makes.
 */
public interface HttpRequestFactory {
    /**
     * The outcome of the request is reported to the handler under guid.
     */
    HttpRequest create(String guid, HttpRequestHandler handler);
}
