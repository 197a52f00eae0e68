package com.dranenor.speedtest.sdk.result

import kotlinx.serialization.Serializable

/**
 * Kind of a [DranenorError].
 */
@Serializable
enum class ErrorType {
    ANDROID_RUNTIME_EXCEPTION,
    BACKGROUND_SCAN_FAILED,
    CONFIG_INTERNAL_ERROR,
    INTERNAL_CHARSET_DECODE_ERROR,
    INTERNAL_ERROR,
    INTERNAL_JSON_ERROR,
    INTERNAL_UNMARSHALLING_ERROR,
    RESULT_FETCH_INTERNAL_ERROR,
}
