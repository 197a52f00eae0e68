package com.dranenor.speedtest.sdk.internal;

/**
 * One HTTP request of the native engine; its outcome goes to the HttpRequestHandler it was created
 * with.
 */
public interface HttpRequest {
    void setUrl(String url);

    void addHeader(String type, String value);

    void get();

    /**
     * Like get, but the body is only counted and reported as progress, not returned.
     */
    void getWithProgress();

    void post(String body, String contentType);
}
