/*
 * Lambda that wraps a cause string in a new VideoSuberror.
 */
package app.telemetry

internal val errorResultFromCause = { cause: String -> VideoSuberror(cause) }
