/*
 * Two location-permission override values, serialized as "system" and "denied".
 */
package com.dranenor.speedtest.sdk

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class LocationPermissionOverride {
    @SerialName("system")
    SYSTEM,

    @SerialName("denied")
    DENIED,
}
