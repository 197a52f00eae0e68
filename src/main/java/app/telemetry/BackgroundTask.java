package app.telemetry;

import com.dranenor.speedtestengine.reporting.DenyList;

import io.reactivex.Completable;

/**
 * One background report, made when the returned Completable is subscribed to.
 */
public interface BackgroundTask {
    Completable run(String trigger, DenyList denyList);
}
