/*
 * Turns an active-network snapshot into a stream of one ConnectionType. A known transport is
 * emitted at once. An UNKNOWN result is delayed by networkStateTimeoutMs only when no timer is
 * live on the shared AndroidDeviceInfo; while a timer is live, UNKNOWN is emitted immediately.
 */
package com.dranenor.speedtest.sdk.internal

import app.telemetry.ActiveNetworkHolder
import com.dranenor.speedtest.sdk.model.ConnectionType
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

internal class ConnectionTypeResolver(private val deviceInfo: AndroidDeviceInfo) :
        (ActiveNetworkHolder) -> Observable<ConnectionType> {

    fun resolveConnectionType(state: ActiveNetworkHolder): Observable<ConnectionType> {
        // A null network and a transport missing from the map both fall back to UNKNOWN.
        val connectionType = AndroidDeviceInfo.TRANSPORT_TO_CONNECTION_TYPE[
                state.network?.transport]
                ?: ConnectionType.UNKNOWN
        if (connectionType == ConnectionType.UNKNOWN &&
                (deviceInfo.networkStateTimerDisposable == null ||
                        deviceInfo.networkStateTimerDisposable!!.isDisposed)) {
            // The subscription's Disposable is stored so later calls see a live timer. doFinally
            // clears it on completion or disposal, so the next UNKNOWN can start a fresh delay.
            return Observable.timer(deviceInfo.networkStateTimeoutMs, TimeUnit.MILLISECONDS).
                    doOnSubscribe { disposable: Disposable? ->
                        deviceInfo.networkStateTimerDisposable = disposable
                    }.doFinally { clearNetworkTimer(deviceInfo) }.map { connectionType }
        }
        return Observable.just(connectionType)
    }

    override fun invoke(it: ActiveNetworkHolder): Observable<ConnectionType> {
        return resolveConnectionType(it)
    }

    private fun clearNetworkTimer(info: AndroidDeviceInfo) {
        info.networkStateTimerDisposable = null
    }
}
