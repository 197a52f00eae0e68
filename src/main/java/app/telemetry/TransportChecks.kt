package app.telemetry

internal object TransportChecks {

    /**
     * Equality checks against fixed flag objects, so a null argument always gives false.
     */
    fun isGroupOne(q: BaseUtility?) = q == ModeFlagC || q == ModeFlagA
    fun isGroupTwo(q: BaseUtility?) = q == ModeFlagD || q == ModeFlagB
}
