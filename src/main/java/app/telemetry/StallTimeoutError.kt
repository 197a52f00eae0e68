package app.telemetry

/**
 * Thrown when playback does not resume in time; it adds no state beyond the message.
 */
class StallTimeoutError(message: String) : BaseException(message)
