package app.telemetry

/**
 * A policy that permits while the app is in the foreground. The listener is told the current state
 * when it is set and every change after that.
 */
class BooleanPolicy : PolicyObservable {
    @Volatile
    private var permitted = false

    @Volatile
    private var listener: PolicyListener? = null

    override fun observeDependencies(policyPermittedService: VisibilityMonitor) {
        policyPermittedService.addListener { appInForeground -> update(appInForeground) }
    }

    override fun setPolicyListener(callback: PolicyListener?) {
        listener = callback
        callback?.onPolicyChanged(permitted)
    }

    @Synchronized
    private fun update(nowPermitted: Boolean) {
        if (nowPermitted == permitted) {
            return
        }
        permitted = nowPermitted
        listener?.onPolicyChanged(nowPermitted)
    }
}
