package app.telemetry;

/**
 * For each package name with a logger in the event logger registry, logs an event with the signal
 * data key.
 */
final class SignalDataToggleTask implements Runnable {
   final String[] packageNames;
   final String signalDataKey;
   final String label;

   @Override
   public final void run() {
      MapUtils.forEachMatching(EventLoggerRegistry.current(), this.packageNames, new LogEventAction(this));
   }

   SignalDataToggleTask(String label, String[] packageNames) {
      this.packageNames = packageNames;
      // The key is fixed; only the label and package names vary per task.
      this.signalDataKey = "signalDataEnabled";
      this.label = label;
   }
}
