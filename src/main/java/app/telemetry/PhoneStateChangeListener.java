package app.telemetry;

import android.telephony.ServiceState;

/**
 * Reports every non-null service state with the subscription id and primary flag fixed at
 * construction.
 */
final class PhoneStateChangeListener implements ServiceStateChangeListener {
  public TelephonyRegistration sink;
  final ServiceStateMonitor reporter;
  private final int subscriptionId;
  private final boolean primary;

  public PhoneStateChangeListener(final ServiceStateMonitor reporter,
      final int subscriptionId,
      final boolean primary) {
    this.reporter = reporter;
    this.subscriptionId = subscriptionId;
    this.primary = primary;
  }

  public final int getSubscriptionId() {
    return subscriptionId;
  }

  @Override
  public final void onServiceStateChanged(ServiceState serviceState) {
    // Null states are dropped, so the reporter never receives null.
    if (null != serviceState) {
      reporter.reportServiceState(subscriptionId, serviceState, primary);
    }
  }
}
