package com.dranenor.speedtest.sdk.internal

import android.content.Context
import app.telemetry.PermissionChecker
import app.telemetry.VisibilityMonitor
import com.dranenor.speedtest.sdk.ForegroundServiceOption
import timber.log.Timber

class ForegroundServiceManagerImpl(
    private val context: Context,
    private val persistenceManager: AndroidPersistenceManager,
    private val foregroundServiceSwitch: ForegroundServiceSwitch,
    private val permissionsChecker: PermissionChecker,
    private val visibilityMonitor: VisibilityMonitor,
) : ForegroundServiceManager {

    private var appliedOptions: ForegroundServiceOption? = null

    /**
     * Restarts the service when the app returns to the foreground, but only if the last applied
     * option was enabled.
     */
    fun initialize() {
        visibilityMonitor.addListener { appInForeground ->
            val appliedOptions = appliedOptions
            if (!appInForeground || appliedOptions == null || !appliedOptions.enabled) {
                return@addListener
            }

            foregroundServiceSwitch.startForegroundService(context, appliedOptions.appActivityName)
        }
    }

    override fun stopForegroundServiceWithoutPersistingState() {
        val prevOptions = appliedOptions
        if (prevOptions != null && prevOptions.enabled) {
            foregroundServiceSwitch.stopForegroundService(context)
        }

        // Clearing this makes the next update with null options reapply the persisted option.
        appliedOptions = null
    }

    override fun updateForegroundService(options: ForegroundServiceOption?) {
        val speedtestOptions = persistenceManager.getSpeedtestOptions()
        // With no new options and the persisted option already applied, nothing changes.
        if (options == null && appliedOptions == speedtestOptions.foregroundServiceOption) {
            return
        }

        val prevOptions = appliedOptions
        // Same options as already applied: the service is not touched, only persistence is brought
        // into line.
        if (prevOptions != null && options != null && options == prevOptions) {
            if (speedtestOptions.foregroundServiceOption != options) {
                // Update persistence to ensure consistent state
                val newOptions = speedtestOptions.copy(foregroundServiceOption = options)
                persistenceManager.storeSpeedtestOptions(newOptions)
            }
            return
        }

        // Explicit options are persisted before being applied; null falls back to the persisted
        // option.
        var newOptions = if (options != null) {
            if (options != speedtestOptions.foregroundServiceOption) {
                persistenceManager.storeSpeedtestOptions(
                    speedtestOptions.copy(foregroundServiceOption = options)
                )
            }
            options
        } else {
            speedtestOptions.foregroundServiceOption
        }

        if (newOptions.enabled) {
            if (permissionsChecker.isLocationEnabled) {
                // An empty activity name leaves the service stopped, yet the enabled option is
                // still recorded as applied.
                if (newOptions.appActivityName.isEmpty()) {
                    Timber.e("Cannot start foreground service without an activity name")
                } else {
                    foregroundServiceSwitch.startForegroundService(context, newOptions.appActivityName)
                }
            } else {
                // Without the required permissions the service is not started, a running one is
                // stopped, and the applied option is marked as disabled.
                if (prevOptions != null && prevOptions.enabled) {
                    foregroundServiceSwitch.stopForegroundService(context)
                }
                newOptions = newOptions.copy(enabled = false)
            }
        } else {
            // Called even when the service may not be running; the switch tolerates repeated
            // stops.
            foregroundServiceSwitch.stopForegroundService(context)
        }

        // Stored after any downgrade, so a missing location permission leaves a disabled option
        // applied.
        this.appliedOptions = newOptions
    }
}
