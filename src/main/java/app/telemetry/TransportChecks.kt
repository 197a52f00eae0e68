package app.telemetry

internal object TransportChecks {

    /**
     * Equality checks against fixed flag objects, so a null argument always gives false.
     */
    fun isGroupOne(q: PlayerMode?) = q == LoadingMode || q == PlayingMode
    fun isGroupTwo(q: PlayerMode?) = q == StoppedMode || q == IdleMode
}
