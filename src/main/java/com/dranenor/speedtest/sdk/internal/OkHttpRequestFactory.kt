package com.dranenor.speedtest.sdk.internal

/**
 * Creates the native engine's HTTP requests as OkHttp requests.
 */
interface OkHttpRequestFactory : HttpRequestFactory {
    override fun create(guid: String, handler: HttpRequestHandler?): OkHttpRequest
}
