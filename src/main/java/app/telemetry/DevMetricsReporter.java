package app.telemetry;

final class DevMetricsReporter implements Runnable {
  final String[] arguments;
  final Throwable error;

  DevMetricsReporter(Throwable error, String[] args) {
    this.arguments = args;
    this.error = error;
  }

  @Override
  public final void run() {
    // Passes the reporters, the arguments and a callback bound to this task to
    // MapUtils.forEachMatching.
    MapUtils.forEachMatching(
            ErrorReporter.getReporters(),
            this.arguments,
            new DevMetricsLogAction(this)
    );
  }
}
