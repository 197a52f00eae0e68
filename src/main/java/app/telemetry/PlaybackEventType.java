/*
 * Lists the kinds of playback events, from start and first frame through stalls and rendition
 * shifts to cancel, complete or failure; copyValues returns a clone of values().
 */
package app.telemetry;

public enum PlaybackEventType {
  cancel,
  complete,
  failure,
  firstFrame,
  preplayBuffer,
  renditionShift,
  resume,
  stalling,
  start;

  public static PlaybackEventType[] copyValues() {
    return (PlaybackEventType[]) values().clone();
  }
}
