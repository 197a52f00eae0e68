package app.telemetry

/**
 * Wraps a cause string in an ErrorResult for use as a mapping function.
 */
internal val errorResultFromCause = { cause: String -> ErrorResult(cause) }
