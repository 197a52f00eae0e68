package app.telemetry

/**
 * The player could not initialise a MediaCodec decoder; carries only a message.
 */
class MediaCodecError(
    message: String
) : BaseException(message)
