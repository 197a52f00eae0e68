/*
 * Observer that hands each Integer it receives to the owner's updateRegistration; completion,
 * errors and subscription are ignored, and an item that is not an Integer fails the cast.
 */
package app.telemetry;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

final class ValueNextObserver implements Observer {
    final SignificantMotionSource owner;

    ValueNextObserver(SignificantMotionSource owner) {
        this.owner = owner;
    }

    @Override
    public final void onNext(Object obj) {
        owner.updateRegistration(((Integer) obj).intValue());
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable th) {
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }
}
