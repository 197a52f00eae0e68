package app.telemetry

/**
 * Wraps a cause string into an ErrorResult; usable wherever a function is expected.
 */
internal data object ErrorMapper2 : (String) -> ErrorResult { override fun invoke(cause: String) = ErrorResult(cause) }
