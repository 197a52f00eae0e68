/*
 * Declares setup, token, activity and state queries for a session.
 */
package app.telemetry

interface SessionController {
    fun initialize()
    fun getSessionToken(): String
    fun isSessionActive(): Boolean
    fun getSessionState(): String
}
