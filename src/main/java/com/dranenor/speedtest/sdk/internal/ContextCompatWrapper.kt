package com.dranenor.speedtest.sdk.internal

import android.content.Context
import androidx.core.content.ContextCompat

/**
 * ContextCompat behind an instance, so that permission checks can be handed around.
 */
class ContextCompatWrapper {
    fun checkSelfPermission(context: Context, permission: String): Int =
        ContextCompat.checkSelfPermission(context, permission)
}
