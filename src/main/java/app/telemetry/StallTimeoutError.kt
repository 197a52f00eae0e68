package app.telemetry

/**
 * Thrown when a stalled stage does not resume in time; adds no state beyond the message.
 */
class StallTimeoutError(message: String) : BaseException(message)
