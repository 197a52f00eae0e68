package com.dranenor.speedtest.sdk.internal

import okhttp3.Call
import okhttp3.OkHttpClient

/**
 * An HttpRequest made with OkHttp.
 */
interface OkHttpRequest : HttpRequest {
    /**
     * Told the call once it exists and before it is enqueued, so it can be kept or cancelled.
     */
    interface CallableLifecycle {
        fun onCallableCreated(call: Call?)
    }

    /**
     * With a progress listener the body is counted and reported to it instead of being returned.
     */
    fun get(callableLifecycle: CallableLifecycle?, progressListener: HttpRequestHandler?)

    fun getCall(): Call?

    fun getClient(): OkHttpClient

    fun setClient(okHttpClient: OkHttpClient)
}
