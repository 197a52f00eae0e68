package app.telemetry

import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Requests a playlist's headers to learn the URL it is finally served from, after redirects.
 * Blocking: call it off the main thread.
 */
class VideoUrlHeaderFetcher(private val client: OkHttpClient) {
    /**
     * The URL the response came from, or null when the request fails.
     */
    fun fetch(url: String): String? =
        try {
            client.newCall(Request.Builder().url(url).head().build()).execute().use { response ->
                response.request.url.toString()
            }
        } catch (e: IOException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        }
}
