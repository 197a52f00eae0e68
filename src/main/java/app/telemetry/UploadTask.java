package app.telemetry;

final class UploadTask implements Runnable {
  final String[] paths;
  final String key;
  final String value;
  final String extra;
  
  UploadTask(String key, String value, String extraData, String[] keys) {
    // The last argument becomes paths, which run matches against the reporters.
    this.paths = keys;
    this.key = key;
    this.value = value;
    this.extra = extraData;
  }

  @Override
  public final void run() {
    MapUtils.forEachMatching(ErrorReporter.getReporters(), this.paths, new LogDevMetricsAction(this));
  }
}
