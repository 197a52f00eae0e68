package app.telemetry

/**
 * Wraps a cause string into a VideoSuberror; usable wherever a function is expected.
 */
internal data object VideoSuberrorMapper : (String) -> VideoSuberror { override fun invoke(cause: String) = VideoSuberror(cause) }
