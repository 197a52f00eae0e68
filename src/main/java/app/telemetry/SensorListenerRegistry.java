/*
 * Registers sensor listeners with SensorManager and limits each registration with a timeout. Each
 * caller listener is wrapped in a ContinuousSensorListener or OneShotSensorListener, and the
 * wrapper is both handed to the platform and scheduled on the TimerManager with the main-thread
 * executor for the timeout. The wrapper and its TimerHandle are kept together in the listeners
 * set. Wrappers receive this registry so they can reach removeListener, and unregisterListener
 * cancels both the timer and the wrapper.
 */
package app.telemetry;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import androidx.core.util.Pair;

import java.util.HashSet;
import java.util.Iterator;

public final class SensorListenerRegistry {
  private final TimerManager handler;
  private final SensorManager sensorManager;
  /**
   * Each pair is a wrapper plus its timeout handle; a caller listener appears here at most once,
   * which the delegate check in both register methods enforces.
   */
  private final HashSet<Pair<CancellableSensorCallback, TimerHandle>> listeners = new HashSet<Pair<CancellableSensorCallback, TimerHandle>>();
  public SensorListenerRegistry(TimerManager handler, SensorManager sensorManager) {
    this.handler = handler;
    this.sensorManager = sensorManager;
  }

  /**
   * Matches by wrapper identity, removes only the first match and does not cancel that entry's
   * timer.
   */
  protected final void removeListener(CancellableSensorCallback toRemove) {
    Iterator<Pair<CancellableSensorCallback, TimerHandle>> it = listeners.iterator();
    while (it.hasNext()) {
      Pair<CancellableSensorCallback, TimerHandle> entry = it.next();
      if (entry.first == toRemove) {
        it.remove();
        return;
      }
    }
  }

  public final boolean registerListener(Sensor sensor, SensorListener listener, long timeout) {
    Pair<CancellableSensorCallback, TimerHandle> takenBy = null;
    // The lookup compares the wrapped delegate by identity, so registering the same listener
    // object twice throws, even across the two register methods.
    for (Pair<CancellableSensorCallback, TimerHandle> entry : listeners) {
      if (entry.first.getDelegate() == listener) {
        takenBy = entry;
        break;
      }
    }
    if (takenBy != null) {
      throw new IllegalArgumentException("Listener already registered");
    }
    ContinuousSensorListener continuousListener = new ContinuousSensorListener(this, this.sensorManager, listener);
    // Rate 3 is SensorManager.SENSOR_DELAY_NORMAL. On refusal nothing is scheduled or stored, so a
    // false result leaves no state behind.
    if (!this.sensorManager.registerListener(continuousListener, sensor, 3)) {
      return false;
    }
    TimerHandle timerHandle = this.handler.schedule(timeout, ExecutorFactory.mainThreadExecutor(), continuousListener);
    listeners.add(
            Pair.create(continuousListener, timerHandle)
    );
    return true;
  }

  public final boolean registerTriggerListener(Sensor sensor, TriggerSensorListener listener, long timeout) {
    Pair<CancellableSensorCallback, TimerHandle> takenBy = null;
    for (Pair<CancellableSensorCallback, TimerHandle> entry : listeners) {
      if (entry.first.getDelegate() == listener) {
        takenBy = entry;
        break;
      }
    }
    if (takenBy != null) {
      throw new IllegalArgumentException("Listener already registered");
    }

    OneShotSensorListener triggerHolder = new OneShotSensorListener(this, sensorManager, sensor, listener);
    // requestTriggerSensor registers a one-shot trigger listener; as with continuous sensors, the
    // timer starts only after the platform accepts the registration.
    if (!this.sensorManager.requestTriggerSensor(triggerHolder, sensor)) {
      return false;
    }
    TimerHandle timerHandle = this.handler.schedule(timeout, ExecutorFactory.mainThreadExecutor(), triggerHolder);
    listeners.add(
            Pair.create(triggerHolder, timerHandle)
    );
    return true;
  }

  public final void unregisterListener(Stoppable listener) {
    Pair<CancellableSensorCallback, TimerHandle> takenBy = null;
    for (Pair<CancellableSensorCallback, TimerHandle> entry : listeners) {
      if (entry.first.getDelegate() == listener) {
        takenBy = entry;
        break;
      }
    }
    // An unknown listener does nothing. A found entry leaves the set before its timer and wrapper
    // are cancelled.
    if (takenBy != null) {
      listeners.remove(takenBy);

      takenBy.second.cancel();
      takenBy.first.cancel();
    }
  }
}
