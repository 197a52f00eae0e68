/*
 * Extension that runs a block over selected values of a string-keyed concurrent map.
 */
@file:JvmName("MapUtils")

package app.telemetry

import java.util.concurrent.ConcurrentHashMap

internal fun <V> ConcurrentHashMap<String, V>.forEachMatching(keys: Array<String>, block: (V) -> Unit) {
    // An empty key array selects every value. Otherwise absent keys are skipped, and a repeated
    // key runs the block again.
    if (keys.isEmpty()) {
        this.values.forEach(block)
    } else {
        keys.forEach { key ->
            this[key]?.let(block)
        }
    }
}
