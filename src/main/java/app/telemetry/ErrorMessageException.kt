package app.telemetry

/**
 * An error with a message
 */
class ErrorMessageException(message: String) : BaseException(message)
