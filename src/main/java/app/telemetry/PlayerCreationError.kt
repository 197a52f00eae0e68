package app.telemetry

/**
 * The video player could not be created; carries a message.
 */
class PlayerCreationError(message: String) : BaseException(message)
