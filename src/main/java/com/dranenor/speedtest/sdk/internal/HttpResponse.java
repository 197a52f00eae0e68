package com.dranenor.speedtest.sdk.internal;

import java.util.Objects;

/**
 * Outcome of an HttpRequest as handed to the native HttpRequestHandler.
 */
public final class HttpResponse {
    
    final boolean mSuccess;

    final int mCode;

    final String mBody;

    final String mContentType;
    
    public HttpResponse(
        boolean success,
        int code,
        String body,
        String contentType
    ) {
        this.mSuccess = success;
        this.mCode = code;
        this.mBody = body;
        this.mContentType = contentType;
    }
    
    public boolean getSuccess() {
        return mSuccess;
    }
    
    /**
     * HTTP status, or -1 when the request failed before a response
     */
    public int getCode() {
        return mCode;
    }
    
    public String getBody() {
        return mBody;
    }
    
    public String getContentType() {
        return mContentType;
    }
    
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof HttpResponse)) {
            return false;
        }
        HttpResponse other = (HttpResponse) o;
        return this.mSuccess == other.mSuccess && this.mCode == other.mCode && Objects.equals(this.mBody, other.mBody) && Objects.equals(this.mContentType, other.mContentType);
    }
    
    @Override
    public int hashCode() {
        int h = 17;
        h = h * 31 + (this.mSuccess ? 1 : 0);
        h = h * 31 + this.mCode;
        h = h * 31 + Objects.hashCode(this.mBody);
        h = h * 31 + Objects.hashCode(this.mContentType);
        return h;
    }
    
    @Override
    public String toString() {
        return "HttpResponse{" +
                "mSuccess=" + mSuccess + "," +
                "mCode=" + mCode + "," +
                "mBody=" + mBody + "," +
                "mContentType=" + mContentType +
        "}";
    }
}
