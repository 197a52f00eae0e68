package com.dranenor.speedtest.videosdk.core.config

/**
 * A video test config that could not be read.
 */
class InvalidJsonException(cause: Exception) : Exception(cause)
