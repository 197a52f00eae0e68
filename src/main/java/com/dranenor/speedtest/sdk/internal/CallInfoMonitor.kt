/*
 * Contract for starting, stopping and observing call information updates.
 */
package com.dranenor.speedtest.sdk.internal

import io.reactivex.Observable

interface CallInfoMonitor {
    fun initialize()
    fun terminate()
    fun callInfoObservable(): Observable<CallInfo>
}
