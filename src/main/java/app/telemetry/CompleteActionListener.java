/*
 * Action that, each time it runs, pushes -1 into the owner's retryEvents.
 */
package app.telemetry;

import io.reactivex.functions.Action;

final class CompleteActionListener implements Action {
    final SignificantMotionSource owner;

    CompleteActionListener(SignificantMotionSource owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.retryEvents.onNext(-1);
    }
}
