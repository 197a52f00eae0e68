/*
 * Factories for the self-disposing observers; only the completable one can be told to report
 * errors.
 */
package app.telemetry;

import io.reactivex.CompletableObserver;
import io.reactivex.SingleObserver;

public abstract class Observers {
    public static CompletableObserver completableObserver(boolean logErrors) {
        return new DisposingCompletableObserver(logErrors);
    }

    public static SingleObserver<Object> singleObserver() {
        return new DisposingSingleObserver();
    }
}
