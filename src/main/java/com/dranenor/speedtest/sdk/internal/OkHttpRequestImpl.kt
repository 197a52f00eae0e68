/*
 * Wraps one OkHttp request builder for asynchronous GET and POST calls, reporting each outcome to
 * the handler under this request's guid. Callers set the URL and headers through setUrl and
 * addHeader before calling get or post, because both build the request from the shared builder at
 * call time. A GET with a progress listener runs on a derived client whose network interceptor
 * wraps the body in ProgressResponseBody and whose event listener is GetClientEventListener; that
 * body is then drained rather than kept. The latest Call is stored so getCall can return it.
 */
package com.dranenor.speedtest.sdk.internal

import java.io.IOException
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.blackholeSink

class OkHttpRequestImpl(val guid: String, val handler: HttpRequestHandler?, private var okHttpClient: OkHttpClient): OkHttpRequest {

    /**
     * Mutable builder shared by every call on this object: headers added here accumulate, and post
     * also leaves its method and body set on it.
     */
    val request = okhttp3.Request.Builder()
    /**
     * Holds the Call from the latest get or post, or null before either runs; each new call
     * replaces it.
     */
    var internalCall: Call? = null

    override fun get(callableLifecycle: OkHttpRequest.CallableLifecycle?, progressListener: HttpRequestHandler?) {
        val request = request.build()

        // newBuilder shares the base client's settings and pool, so the progress client is derived
        // per call without changing the stored client.
        val okHttpClient = if (progressListener != null) {
            this.okHttpClient.newBuilder()
                    .addNetworkInterceptor { chain ->
                        val originalResponse = chain.proceed(chain.request())
                        // A network response may have no body; substituting an empty one gives
                        // ProgressResponseBody a non-null body to wrap.
                        val body = originalResponse.body ?: emptyResponseBody()
                        originalResponse.newBuilder()
                            .body(ProgressResponseBody(guid, body, progressListener))
                            .build()
                    }
                    .eventListener(GetClientEventListener(progressListener, this))
                    .build()
        } else {
            this.okHttpClient
        }
        internalCall = okHttpClient.newCall(request)

        // The caller receives the Call before it is enqueued, so it holds the Call even if a
        // callback fires at once.
        callableLifecycle?.onCallableCreated(internalCall)

        internalCall?.enqueue(object : okhttp3.Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Transport errors, such as timeouts or a cancelled call, become a response with
                // code -1 and the exception message.
                handler?.onFailure(guid, createExceptionResponse(e))
            }

            override fun onResponse(call: Call, response: Response) {
                // If there's a progress listener, we don't expect there to be response data, otherwise, capture it
                val httpResponse = createHttpResponseSafe(response, progressListener != null)
                // Status codes outside 200..299 go to onFailure, though the HttpResponse still
                // carries the code and body.
                if (response.isSuccessful) {
                    handler?.onSuccess(guid, httpResponse)
                } else {
                    handler?.onFailure(guid, httpResponse)
                }
            }
        })
    }

    /**
     * Uses the constructor handler as both the result handler and the progress listener.
     */
    override fun getWithProgress() {
        get(null, handler)
    }

    override fun get() {
        get(null, null)
    }

    override fun getCall(): Call? {
        return internalCall
    }

    override fun getClient(): OkHttpClient {
        return okHttpClient
    }

    override fun setClient(okHttpClient: OkHttpClient) {
        this.okHttpClient = okHttpClient
    }

    override fun post(body: String, contentType: String) {
        val request = request.post(body.toRequestBody(contentType.toMediaTypeOrNull()))
                .build()

        internalCall = okHttpClient.newCall(request)

        internalCall?.enqueue(object : okhttp3.Callback {
            override fun onFailure(call: Call, e: IOException) {
                handler?.onFailure(guid, createExceptionResponse(e))
            }

            override fun onResponse(call: Call, response: Response) {
                // Every completed response goes to onSuccess here, whatever its status; the
                // HttpResponse success flag carries the outcome.
                handler?.onSuccess(guid, createHttpResponseSafe(response, false))
            }
        })
    }

    override fun setUrl(url: String) {
        request.url(url)
    }

    override fun addHeader(type: String, value: String) {
        request.addHeader(type, value)
    }

    private fun emptyResponseBody(): ResponseBody {
        return ByteArray(0).toResponseBody()
    }

    /**
     * Reads the body once: with isEmptyBody the stream is drained into a blackhole sink and closed
     * and the text is empty, otherwise the body is read as a string. The stored content type is
     * only the major type, e.g. text for text/plain. A read failure becomes the same -1 response
     * as a transport error.
     */
    fun createHttpResponseSafe(response: Response, isEmptyBody: Boolean): HttpResponse {
        return try {
            val body = if (isEmptyBody) {
                response.body?.source()?.use {
                    it.readAll(blackholeSink())
                }
                ""
            } else {
                response.body?.string()
            }
            HttpResponse(response.isSuccessful,
                    response.code,
                    body ?: "",
                    response.body?.contentType()?.type ?: "")
        } catch (e: Exception) {
            createExceptionResponse(e)
        }
    }

    private fun createExceptionResponse(exception: Exception): HttpResponse {
        // -1 is not a valid HTTP status code, so it marks responses built from exceptions.
        return HttpResponse(false, -1, exception.message ?: "Unknown exception", "text/plain")
    }
}
