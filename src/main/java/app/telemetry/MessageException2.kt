package app.telemetry

/**
 * Adds no state beyond the message.
 */
class MessageException2(message: String) : BaseException(message)
