package com.dranenor.speedtest.sdk.internal

import okhttp3.OkHttpClient

/**
 * Every request starts on the one client given here.
 */
class OkHttpRequestFactoryImpl(private val client: OkHttpClient) : OkHttpRequestFactory {
    override fun create(guid: String, handler: HttpRequestHandler?): OkHttpRequest =
        OkHttpRequestImpl(guid, handler, client)
}
