/*
 * Watches service-state updates to infer whether the device has two SIMs, and once it does, maps
 * either operator to the other. initialize subscribes a ServiceStateDispatcher built on this
 * listener to the monitor's service states. The first update sets the first operator. A later
 * differing code within the window records the second operator and latches detection. Every field
 * is read and written under the instance lock.
 */
package com.dranenor.speedtest.sdk.internal

import app.telemetry.DualSimInfo
import app.telemetry.ServiceStateMonitor
import app.telemetry.SimOperator
import android.telephony.ServiceState

/**
 * Infers dual SIM from service-state updates: a second update with a different operator code within
 * the time window marks dual SIM detected.
 */
class SimListener(private val mServiceStateMonitor: ServiceStateMonitor) :
        DualSimInfo {

    companion object {
        // A time window of 5 minutes between network changes, detection until
        // second sim found.
        private const val DEFAULT_MILLISECONDS = 5 * 60 * 1000L
    }

    /**
     * Once true this is never reset, and the stored second operator is never replaced.
     */
    private var mDualSimDetected = false
    private var mFirstOperator: SimOperator? = null
    private var mSecondOperator: SimOperator? = null
    private var mLastOperator: SimOperator? = null
    /**
     * Elapsed-realtime millis of the most recent non-null update; the detection window is measured
     * from this value.
     */
    private var mLastUpdate = 0L

    init {
        synchronized(this) { mLastUpdate = getTime() }
    }

    private fun getTime(): Long {
        // Use the monotonic clock instead of time of day.
        return android.os.SystemClock.elapsedRealtime()
    }

    @Synchronized
    private fun isValidTimeLength(): Boolean {
        // Example: with the last update at 1,000,000 ms, the window runs up to 1,300,000 ms,
        // exclusive. It is called while the lock is already held, which works because the lock is
        // reentrant.
        return getTime() < (mLastUpdate + DEFAULT_MILLISECONDS)
    }

    @kotlin.jvm.Synchronized
    override fun getAlternateOperator(current: SimOperator): SimOperator? {
        // Returns null before detection, and also for an operator whose code matches neither
        // stored operator.
        if (!isDualSimDetected()) {
            return null
        } else if (current.hasSameCode(getFirstSimOperator())) {
            return getSecondSimOperator()
        } else if (current.hasSameCode(getSecondSimOperator())) {
            return getFirstSimOperator()
        }

        return null
    }

    @Synchronized
    fun getFirstSimOperator(): SimOperator? {
        return mFirstOperator?.copy()
    }

    @Synchronized
    fun getSecondSimOperator(): SimOperator? {
        return mSecondOperator?.copy()
    }

    fun initialize() {
        mServiceStateMonitor.observeServiceStates().subscribe(ServiceStateDispatcher(this))
    }

    @Synchronized
    override fun isDualSimDetected(): Boolean {
        return mDualSimDetected
    }

    @Synchronized
    internal fun onServiceStateChanged(serviceState: ServiceState?) {
        // A null state is ignored and does not touch mLastUpdate.
        if (serviceState == null) {
            return
        }

        val operator = SimOperator(
                serviceState.operatorAlphaLong,
                serviceState.operatorAlphaShort,
                serviceState.operatorNumeric)

        // The first state only sets the baseline operator, so it can never trigger detection by
        // itself.
        if (mLastOperator == null) {
            mFirstOperator = operator
            mLastOperator = operator
            mLastUpdate = getTime()
            return
        }

        if (!mDualSimDetected) {
            // The comparison is with the previous update, not the first operator. Example: A, then
            // B two minutes later, sets B as second. A, then B six minutes later, detects nothing
            // but makes B the new baseline.
            if (!mLastOperator!!.hasSameCode(operator) && isValidTimeLength()) {
                mSecondOperator = operator
                mDualSimDetected = true
            }
        }
        // This runs even after detection or after a late change, so each window is measured from
        // the latest update.
        mLastOperator = operator
        mLastUpdate = getTime()
    }
}
