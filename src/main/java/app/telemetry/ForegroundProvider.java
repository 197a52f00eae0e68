package app.telemetry;

import io.reactivex.Observable;

/**
 * Source of the app's foreground state, where the platform can report it.
 */
public interface ForegroundProvider {
    boolean isAvailable();

    Observable<Boolean> observe();
}
