package app.telemetry

import android.telephony.ServiceState
import java.lang.reflect.Method

/**
 * Reflection accessors for ServiceState getters that are looked up at runtime.
 */
object ServiceStateAccessor {

    /**
     * Looked up once when the object is initialised; a null Method means the getter is not
     * declared on this platform's ServiceState.
     */
    private val dataRegStateMethod: Method? = findServiceStateMethod("getDataRegState");
    private val dataNetworkTypeMethod: Method? = findServiceStateMethod("getDataNetworkType");
    private val nrStatusMethod: Method? = findServiceStateMethod("getNrStatus");

    /**
     * A reflection accessor of ServiceState.getDataRegState();
     * Returns -2 if the method lookup failed or the call returned null
     */
    fun getDataRegState(ss: ServiceState): Int {
        // -2 is the fallback for both a failed lookup and a null return; the cast throws if the
        // call returns a non-Int.
        return (dataRegStateMethod?.invoke(ss) ?: -2) as Int
    }

    /**
     * A reflection accessor of ServiceState.getDataNetworkType();
     * Returns -2 if the method lookup failed or the call returned null
     */
    fun getDataNetworkType(ss: ServiceState): Int {
        return (dataNetworkTypeMethod?.invoke(ss) ?: -2) as Int
    }

    /**
     * A reflection accessor of ServiceState.getNrStatus();
     * Returns -2 if the method lookup failed or the call returned null
     */
    fun getNrStatus(ss: ServiceState): Int {
        return (nrStatusMethod?.invoke(ss) ?: -2) as Int
    }

    /**
     * nrStatus is always required; the other two accessors are required only when the caller asks
     * for them.
     */
    fun areAccessorsAvailable(needsDataRegState: Boolean, needsDataNetworkType: Boolean): Boolean {
        return (!needsDataRegState || dataRegStateMethod != null) &&
                (!needsDataNetworkType || dataNetworkTypeMethod != null) &&
                nrStatusMethod != null;
    }

    private fun findServiceStateMethod(name: String, vararg classes: Class<*>): Method? {
        return try {
            // getDeclaredMethod finds only methods declared on ServiceState itself, with no
            // inherited ones, and only the NoSuchMethodException case maps to null.
            ServiceState::class.java.getDeclaredMethod(name, *classes)
        } catch (ex: NoSuchMethodException) {
            null
        }
    }
}
