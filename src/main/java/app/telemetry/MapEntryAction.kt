package app.telemetry

private class MapEntryAction(
    private val owner: DisplayInfoMapHolder,
) : (Map<Int, DisplayInfoSnapshot>) -> Unit {
    override fun invoke(entry: Map<Int, DisplayInfoSnapshot>) {
        // Passes each map to DisplayInfoMapHolder.mergeEvents for the owner.
        DisplayInfoMapHolder.mergeEvents(owner, entry)
    }
}
