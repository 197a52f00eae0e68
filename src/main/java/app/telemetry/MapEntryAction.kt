package app.telemetry

private class MapEntryAction(
    private val owner: DisplayInfoMapHolder,
) : (Map<Any?, Any?>) -> Unit {
    override fun invoke(entry: Map<Any?, Any?>) {
        // Passes each map entry to DisplayInfoMapHolder.handleEntry for the owner.
        DisplayInfoMapHolder.handleEntry(owner, entry)
    }
}
