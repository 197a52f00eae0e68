package app.telemetry;

public enum PlaybackEvent2 {
  cancel,
  complete,
  failure,
  firstFrame,
  preplayBuffer,
  renditionShift,
  resume,
  stalling,
  start;

  /**
   * Returns a fresh copy, so callers can modify it without affecting the enum.
   */
  public static PlaybackEvent2[] copyValues() {
    return (PlaybackEvent2[]) values().clone();
  }
}
