package app.telemetry;

/**
 * Both callbacks take no arguments, so implementations receive no upload details.
 */
public interface LegacyUploadReportListener {
  /**
   * Called when an upload starts.
   */
  public void onUploadStarted();

  /**
   * Called when an upload finishes.
   */
  public void onUploadFinished();
}
