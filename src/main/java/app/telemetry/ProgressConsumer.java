/*
 * Consumer that pushes 1 into the owner's retryEvents for every item it receives and ignores the
 * item itself.
 */
package app.telemetry;

import io.reactivex.functions.Consumer;

final class ProgressConsumer implements Consumer {
    final SignificantMotionSource owner;

    ProgressConsumer(SignificantMotionSource owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        owner.retryEvents.onNext(1);
    }
}
