package app.telemetry

/**
 * Base exception that carries only a message.
 */
class MessageException(
    message: String
) : BaseException(message)
