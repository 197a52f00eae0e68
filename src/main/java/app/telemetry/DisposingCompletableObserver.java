/*
 * Completable observer that disposes its own subscription once the source completes or fails,
 * optionally passing failures to ErrorReporter.
 */
package app.telemetry;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;

final class DisposingCompletableObserver implements CompletableObserver {
    final boolean logErrors;

    /**
     * Set in onSubscribe; the terminal callbacks read it, relying on the reactive contract that
     * onSubscribe comes first, otherwise get() is null and dispose throws.
     */
    private final AtomicReference<Disposable> disposableRef = new AtomicReference<>();

    @Override // io.reactivex.CompletableObserver
    public final void onComplete() {
        ((Disposable) this.disposableRef.get()).dispose();
    }

    @Override // io.reactivex.CompletableObserver
    public final void onSubscribe(Disposable disposable) {
        this.disposableRef.set(disposable);
    }

    DisposingCompletableObserver(boolean logErrors) {
        this.logErrors = logErrors;
    }

    @Override // io.reactivex.CompletableObserver
    public final void onError(Throwable e) {
        ((Disposable) this.disposableRef.get()).dispose();
        if (this.logErrors) {
            ErrorReporter.report(e);
        }
    }
}
