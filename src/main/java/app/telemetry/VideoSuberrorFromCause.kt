/*
 * Lambda that wraps a cause string in a new VideoSuberror.
 */
package app.telemetry

internal val videoSuberrorFromCause = { cause: String -> VideoSuberror(cause) }
