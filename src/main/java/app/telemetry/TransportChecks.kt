package app.telemetry

internal object TransportChecks {

    /**
     * Equality checks against fixed flag objects, so a null argument always gives false.
     */
    fun isGroupOne(q: BaseUtility?) = q == LoadingMode || q == PlayingMode
    fun isGroupTwo(q: BaseUtility?) = q == StoppedMode || q == IdleMode
}
