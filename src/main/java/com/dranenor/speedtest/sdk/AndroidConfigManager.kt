package com.dranenor.speedtest.sdk

/**
 * Held by SpeedtestSDK as its configManager. Nothing in the SDK or the app reads it and it has no
 * members of its own yet.
 */
class AndroidConfigManager
