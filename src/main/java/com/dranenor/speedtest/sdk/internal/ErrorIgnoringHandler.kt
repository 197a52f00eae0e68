/*
 * Error consumer with an empty body, so every Throwable it receives is dropped.
 */
package com.dranenor.speedtest.sdk.internal

internal object ErrorIgnoringHandler: (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
    }
}
