/*
 * Single observer that ignores the emitted value and disposes its subscription on success or
 * error.
 */
package app.telemetry;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;

final class DisposingSingleObserver implements SingleObserver<Object> {
    final boolean logErrors;

    /**
     * Filled by onSubscribe, which the reactive contract calls before onSuccess or onError; those
     * dereference it unchecked.
     */
    private final AtomicReference<Disposable> disposableRef;

    DisposingSingleObserver() {
        // Always false for this class, so the error branch in onError never reports.
        this.logErrors = false;
        this.disposableRef = new AtomicReference<>();
    }

    @Override // io.reactivex.SingleObserver
    public final void onSuccess(Object obj) {
        ((Disposable) this.disposableRef.get()).dispose();
    }

    @Override // io.reactivex.SingleObserver
    public final void onSubscribe(Disposable disposable) {
        this.disposableRef.set(disposable);
    }

    @Override // io.reactivex.SingleObserver
    public final void onError(Throwable e) {
        ((Disposable) this.disposableRef.get()).dispose();
        if (this.logErrors) {
            ErrorReporter.report(e);
        }
    }
}
