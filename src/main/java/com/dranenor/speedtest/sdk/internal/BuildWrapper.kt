package com.dranenor.speedtest.sdk.internal

import android.os.Build

object BuildWrapper {
    /**
     * Build.HARDWARE, or null when the build leaves it unset.
     */
    @JvmStatic
    fun HARDWARE(): String? = Build.HARDWARE
}
