package com.dranenor.speedtest.sdk.internal

/**
 * Tags a name from source B with 10 so callers know its origin.
 */
internal object ProviderNameTag10 : (String) -> Pair<String, Int> {
    override fun invoke(it: String): Pair<String, Int> {
        return Pair(it, 10)
    }
}
