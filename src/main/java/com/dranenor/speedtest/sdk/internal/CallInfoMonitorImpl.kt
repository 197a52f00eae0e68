/*
 * Turns telephony call states from a CallStateSource into CallInfo values that carry a per-call
 * identifier, and publishes them through a PublishSubject. initialize subscribes to the source
 * before starting it, and terminate disposes that subscription before stopping it. Both methods
 * are guarded by callStateDisposable, so repeated calls do nothing. Each incoming state goes
 * through handleCallState, which replaces callInfo, and the setter decides whether to emit.
 */
package com.dranenor.speedtest.sdk.internal

import app.telemetry.CallbackObserver
import app.telemetry.GuidProvider
import app.telemetry.CallStateSource
import app.telemetry.CallState as TelephonyCallState
import app.telemetry.UuidGenerator
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

internal class CallInfoMonitorImpl(
    private val callStateMonitor: CallStateSource,
    private val guidProvider: GuidProvider
) : CallInfoMonitor {

    /**
     * A PublishSubject replays nothing, so subscribers only see changes made after they subscribe.
     */
    private val callInfoSubject: PublishSubject<CallInfo> = PublishSubject.create()
    /**
     * Non-null exactly while initialized; initialize and terminate use it as their guard.
     */
    private var callStateDisposable: Disposable? = null
    /**
     * Starts false, so the first state handled after construction updates callInfo without being
     * published.
     */
    private var emitUpdate: Boolean = false

    // The first assignment through the setter is not emitted
    private var callInfo: CallInfo = CallInfo(CallState.IDLE, guidProvider.generateUuid())
        set(value) {
            field = value

            if (emitUpdate)
                callInfoSubject.onNext(field)
            else {
                emitUpdate = true
            }
        }

    // Uses the default GUID provider.
    constructor(callStateMonitor: CallStateSource) : this(callStateMonitor, UuidGenerator())

    override fun initialize() {

        if (callStateDisposable != null)
            return

        // Subscribing before calling start attaches handleCallState before the source is told to
        // begin.
        callStateDisposable = this.callStateMonitor
            .callStateSubject
            .subscribeWith(CallbackObserver { callState -> handleCallState(callState) })

        this.callStateMonitor.start()
    }

    override fun terminate() {

        if (callStateDisposable == null)
            return

        callStateDisposable?.dispose()
        callStateDisposable = null

        // The subscription is disposed first, so nothing is handled while the source stops.
        this.callStateMonitor.stop()
    }

    override fun callInfoObservable(): Observable<CallInfo> {
        return this.callInfoSubject
    }

    /**
     * A new call id is generated only when leaving IDLE; RINGING and OFFHOOK keep the current id,
     * and IDLE keeps the id of the call that just ended. Example: IDLE → RINGING (new id A) →
     * OFFHOOK (A) → IDLE (A) → OFFHOOK (new id B).
     */
    internal fun handleCallState(callState: TelephonyCallState) {
        when (callState) {
            TelephonyCallState.RINGING -> {
                callInfo =
                    if (this.callInfo.callState == CallState.IDLE)
                        CallInfo(
                            com.dranenor.speedtest.sdk.internal.CallState.RINGING,
                            guidProvider.generateUuid()
                        )
                    else
                        callInfo.copy(callState = com.dranenor.speedtest.sdk.internal.CallState.RINGING)
            }
            TelephonyCallState.OFFHOOK -> {
                callInfo =
                    if (this.callInfo.callState == CallState.IDLE)
                        CallInfo(
                            com.dranenor.speedtest.sdk.internal.CallState.OFFHOOK,
                            guidProvider.generateUuid()
                        )
                    else
                        callInfo.copy(callState = com.dranenor.speedtest.sdk.internal.CallState.OFFHOOK)
            }
            TelephonyCallState.IDLE -> {
                callInfo =
                    callInfo.copy(callState = com.dranenor.speedtest.sdk.internal.CallState.IDLE)
            }
        }
    }
}
