package app.telemetry

internal object PlayerModes {

    /**
     * Equality checks against fixed flag objects, so a null argument always gives false.
     */
    fun isActive(mode: PlayerMode?) = mode == LoadingMode || mode == PlayingMode
    fun isInactive(mode: PlayerMode?) = mode == StoppedMode || mode == IdleMode
}
