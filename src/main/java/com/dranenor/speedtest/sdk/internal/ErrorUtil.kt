/*
 * Builds nested DranenorError values that describe why a JSON payload could not be turned into an
 * object. jsonParseError puts the caught exception as the innermost cause, a diagnosis of the
 * payload as the middle error, and the caller's type and description as the outer error. The
 * diagnosis decodes the buffer as UTF-8 and tests whether the text parses as JSON at all. It
 * attaches the full text under extraInfo's json key, while its messages carry only a shortened
 * snippet.
 */
package com.dranenor.speedtest.sdk.internal

import com.dranenor.speedtest.sdk.result.ErrorType
import com.dranenor.speedtest.sdk.result.DranenorError
import java.nio.ByteBuffer
import java.nio.charset.CharacterCodingException
import java.nio.charset.StandardCharsets
import kotlin.reflect.KClass
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class ErrorUtil {
    companion object {

        private fun jsonDecodingError(className: String?, json: ByteBuffer): DranenorError {
            // Try to translate buffer to UTF-8.
            val jsonStr: String
            try {
                // Rewinding makes the decode read the whole buffer even if an earlier reader
                // advanced its position.
                json.rewind()  // Set position back to start of buffer.
                jsonStr = StandardCharsets.UTF_8.decode(json).toString()
            } catch(e: CharacterCodingException) {
                // Could not decode buffer as UTF-8, so there is no string representation
                val decodingError = "UTF8 decode error $json: $e"
                return DranenorError(
                    -1,
                    ErrorType.INTERNAL_CHARSET_DECODE_ERROR,
                    decodingError,
                    decodingError
                )  // No extraInfo is attached here.
            }

            val maxlen = 80
            // Long text is cut so the snippet plus suffix is exactly maxlen: a 200-character
            // document becomes its first 29 characters followed by the 51-character suffix, 80 in
            // total, while text of 80 or fewer characters is kept whole.
            val jsonsnip =
                if (jsonStr.length > maxlen)
                    jsonStr.substring(
                        0,
                        kotlin.math.min(
                            maxlen - 51,  // Subtract from `maxlen - 51` because "...truncated; see extraInfo[json] for full document" is 51 chars
                            jsonStr.length
                        )
                    ) + "...truncated; see extraInfo[json] for full document"
                else
                    jsonStr

            var error: DranenorError
            try {
                // Parsing only classifies the failure, and the parsed result is discarded.
                Json.Default.parseToJsonElement(jsonStr)
                // The JSON was *valid*, but could not be turned into the expected object.
                error =
                    DranenorError(
                        -1,
                        ErrorType.INTERNAL_UNMARSHALLING_ERROR,
                        "Failed to unmarshal [$jsonsnip] into ${className ?: "object"}.",
                        "Failed to unmarshal [$jsonsnip] into ${className ?: "object"}."
                    )
            } catch (e2: RuntimeException) {
                // The JSON was *invalid*.
                error =
                    DranenorError(
                        -1,
                        ErrorType.INTERNAL_JSON_ERROR,
                        "Invalid JSON string [$jsonsnip] when unmarshalling ${className ?: "object"}",
                        "Invalid JSON string [$jsonsnip] when unmarshalling ${className ?: "object"}"
                    )
            }
            // Any existing extra info is kept, and the json entry is added or replaced.
            var extra = (error.extraInfo ?: emptyMap()).toMutableMap()
            extra["json"] = JsonPrimitive(jsonStr)
            error.extraInfo = JsonObject(extra)

            return error
        }

        fun jsonParseError(error: ByteBuffer, className: KClass<*>, type: ErrorType, description: String, cause: RuntimeException) : DranenorError {
            // The message pairs the exception with its first stack frame, which gives the location
            // it was thrown from.
            val originalError = DranenorError(-1, ErrorType.ANDROID_RUNTIME_EXCEPTION, "$cause at ${cause.stackTrace[0]}", "$cause at ${cause.stackTrace[0]}")
            val derivedError = jsonDecodingError(className.qualifiedName, error)
            derivedError.causes = arrayOf(originalError)
            return DranenorError(-1, type, description, description, arrayOf(derivedError))
        }
    }
}
