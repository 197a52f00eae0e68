package app.telemetry;

/**
 * For each package name matching the current permission state, logs an event with the signal data
 * key.
 */
final class SignalDataToggleTask implements Runnable {
   final String[] packageNames;
   final String signalDataKey;
   final String label;

   @Override
   public final void run() {
      PermissionState instance = PermissionState.INSTANCE;
      MapUtils.forEachMatching(PermissionState.current(), this.packageNames, new LogEventAction(this));
   }

   SignalDataToggleTask(String label, String[] packageNames) {
      this.packageNames = packageNames;
      // The key is fixed; only the label and package names vary per task.
      this.signalDataKey = "signalDataEnabled";
      this.label = label;
   }
}
