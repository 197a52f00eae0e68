/*
 * Looks up a string in Android's internal R.string class by field name through reflection and
 * resolves it with the context, giving null if any step fails.
 */
package com.dranenor.speedtest.sdk.internal

import android.content.Context

object InternalResourceTool {

    fun bestEffortString(context: Context, stringResName: String?): String? {
        val resId = bestEffortStringResId(stringResName)

        return if (resId != 0) {
            try {
                context.getString(resId)
            } catch (ex: Exception) {
                null
            }
        } else {
            null
        }
    }

    fun bestEffortStringResId(stringResName: String?): Int {
        return try {
            val internalRClass = Class.forName("com.android.internal.R\$string")
            val field = internalRClass.getDeclaredField(stringResName)
            field.isAccessible = true
            field.get(null) as Int
        } catch (ex: Exception) {
            // 0 means failure, including a null name, and bestEffortString maps it to null.
            0
        }
    }
}
