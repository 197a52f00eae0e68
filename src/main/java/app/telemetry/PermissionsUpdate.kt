/*
 * Holds a set of permission names and tests it for READ_PHONE_STATE.
 */
package app.telemetry

import android.Manifest

data class PermissionsUpdate(
    val grantedPermissions: Set<String>
) {
    fun hasPhoneStatePermission(): Boolean {
        return grantedPermissions.contains(Manifest.permission.READ_PHONE_STATE)
    }
}
