package com.dranenor.speedtest.sdk.internal

/**
 * Tags a name from source D with 9 so callers know its origin.
 */
internal object ProviderNameTag9 : (String) -> Pair<String, Int> {
    override fun invoke(it: String): Pair<String, Int> {
        return Pair(it, 9)
    }
}
