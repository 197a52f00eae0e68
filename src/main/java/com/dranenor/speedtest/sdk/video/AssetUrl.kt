package com.dranenor.speedtest.sdk.video

/**
 * A place a video test stage can play from: the server's name, its display name and the
 * playlist URL.
 */
data class AssetUrl(
    val name: String,
    val displayName: String,
    val url: String
)
