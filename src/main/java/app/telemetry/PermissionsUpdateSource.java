package app.telemetry;

import io.reactivex.Observable;

/**
 * The permissions manager as the object graph hands it out: a stream of the permission sets that
 * changed.
 */
public interface PermissionsUpdateSource {
    Observable<PermissionsUpdate> getPermissionsStateChanges();
}
