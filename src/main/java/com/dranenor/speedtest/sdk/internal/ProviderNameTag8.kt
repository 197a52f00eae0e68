package com.dranenor.speedtest.sdk.internal

/**
 * Tags a name from source C with 8 so callers know its origin.
 */
internal object ProviderNameTag8 : (String) -> Pair<String, Int> {
    override fun invoke(it: String): Pair<String, Int> {
        return Pair(it, 8)
    }
}
