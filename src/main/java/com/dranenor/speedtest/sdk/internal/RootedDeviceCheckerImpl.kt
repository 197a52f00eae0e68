/*
 * Reports a device as rooted when a regular file named su exists in any of six fixed system binary
 * directories. File checks go through IntegrationHelper, which the constructor lets callers
 * replace.
 */
package com.dranenor.speedtest.sdk.internal

import app.telemetry.RootDetector
import android.content.Context
import java.io.File

class RootedDeviceCheckerImpl @JvmOverloads constructor(
    private val mContext: Context,
    integration: IntegrationHelper = IntegrationHelper()
 ) : RootDetector {

    private val mIntegrationHelper: IntegrationHelper = integration

    private fun existsSuBinary(): Boolean {

        for (suPath in sSuPaths) {
            // Stops at the first match; for example, /system/xbin/su alone makes isRooted return
            // true.
            if (mIntegrationHelper.fileExists("$suPath/su")) {
                return true
            }
        }

        return false
    }

    override fun isRooted(): Boolean {
        return existsSuBinary()
    }

    /**
     * Checks for regular files on the device's file system.
     */
    class IntegrationHelper {
        fun fileExists(filePath: String?): Boolean {
            var fileExists = false

            if (filePath != null) {
                val file = File(filePath)

                // Directories and missing paths count as absent, and a null path also returns
                // false.
                if (file.exists() && file.isFile) {
                    fileExists = true
                }
            }

            return fileExists
        }
    }

    companion object {
        private val sSuPaths: Array<String> = arrayOf(
            "/bin", "/sbin", "/vendor/bin", "/system/sbin", "/system/bin", "/system/xbin"
        )
    }

}
