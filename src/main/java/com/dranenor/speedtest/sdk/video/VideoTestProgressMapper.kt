package com.dranenor.speedtest.sdk.video

import app.telemetry.BaseSpeedEvent
import io.reactivex.Observable

internal class VideoTestProgressMapper(private val controller: VideoTestControllerImpl) :
    (BaseSpeedEvent) -> Observable<Float> {

    /**
     * Each event maps to its progress value, or to an Observable that never emits when
     * progressOrNull gives null.
     */
    override fun invoke(event: BaseSpeedEvent): Observable<Float> {
        return with(controller) { progressOrNull(event).toObservableOrNever() }
    }
}
