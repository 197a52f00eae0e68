/*
 * Maps each event to an Observable of progress through the controller's progressOrNull and
 * toObservableOrNever extensions, which with brings into scope.
 */
package com.dranenor.speedtest.sdk.video

import app.telemetry.BaseEvent
import io.reactivex.Observable

internal class VideoTestProgressMapper(private val controller: VideoTestControllerImpl) :
    (BaseEvent) -> Observable<Float> {

    override fun invoke(event: BaseEvent): Observable<Float> {
        return with(controller) { event.progressOrNull().toObservableOrNever() }
    }
}
