/*
 * Relays each emitted item, cast to Boolean, to TimerManager.onFlagChanged; a non-Boolean item
 * throws ClassCastException.
 */
package app.telemetry;

final class BooleanObserver extends BaseObserver<Object> {
    final TimerManager owner;

    BooleanObserver(TimerManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onNext(Object obj) {
        Boolean flag = (Boolean) obj;
        this.owner.onFlagChanged(flag);
    }
}
