package com.dranenor.speedtest.sdk.internal

import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener

/**
 * Tells the handler the remote and local address of the connection a request runs on, once
 * OkHttp has acquired it.
 */
class GetClientEventListener(
    private val handler: HttpRequestHandler,
    private val request: OkHttpRequestImpl,
) : EventListener() {
    override fun connectionAcquired(call: Call, connection: Connection) {
        val socket = connection.socket()
        handler.onConnected(
            request.guid,
            socket.inetAddress?.hostAddress ?: "",
            socket.localAddress?.hostAddress ?: "",
        )
    }
}
