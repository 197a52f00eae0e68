/*
 * Tracks the app's location and phone state permissions and publishes two kinds of change.
 * initializeState must run first, because it sets the lateinit permissionsState and
 * locationPermissionSubject. Calling locationPermissionObservable or running a refresh before then
 * would throw on those fields. Each refresh re-reads the four permissions and swaps the stored
 * PermissionsState under stateLock. It emits the network-level location permission when that value
 * differs, then publishes the names of changed permissions after the lock is released. The has*
 * checks ask ContextCompat.checkSelfPermission each time and keep no cache.
 */
package app.telemetry

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class PermissionsMonitor(private val appContext: Context) : PermissionsUpdateSource, PermissionChecker {

    /**
     * Receives only non-empty change sets, and it exists from construction, so subscribers can
     * attach before initializeState.
     */
    private val permissionsStateChangeSubject = PublishSubject.create<PermissionsUpdate>()
    /**
     * Serializes swaps of permissionsState and emissions on locationPermissionSubject across
     * initializeState and concurrent refreshes.
     */
    private val stateLock = ReentrantLock()
    private lateinit var permissionsState: PermissionsState
    private lateinit var locationPermissionSubject: BehaviorSubject<InitialLocationPermission>

    fun initializeState() {
        val initialState = PermissionsState(
            accessCoarseLocation = hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION),
            accessFineLocation = hasPermission(Manifest.permission.ACCESS_FINE_LOCATION),
            accessBackgroundLocation = hasBackgroundLocationPermission(),
            readPhoneState = hasPermission(Manifest.permission.READ_PHONE_STATE)
        )

        stateLock.withLock {
            permissionsState = initialState
            val initialLocationPermission = initialState.toNetworkState()
            val subject = BehaviorSubject.createDefault(initialLocationPermission)
            locationPermissionSubject = subject
            // The subject already holds this value from createDefault, so this emits the same
            // value again; distinctUntilChanged() downstream drops the repeat.
            subject.onNext(initialLocationPermission)
        }
    }

    /**
     * The result fills accessBackgroundLocation in every snapshot. It also decides the
     * background-location value on older releases, where it equals hasLocationPermission.
     */
    override fun hasBackgroundLocationPermission(): Boolean {
        return if (SdkVersion.sdkInt() >= 29) {
            // Android 10+ : Check for background permission specifically
            hasPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        } else {
            // Below Android 10 : Check for foreground location permissions
            hasLocationPermission()
        }
    }

    override fun getPermissionsStateChanges(): PublishSubject<PermissionsUpdate> {
        return permissionsStateChangeSubject
    }

    /**
     * Nothing is checked until the Completable is subscribed. Each subscription performs one full
     * refresh on whichever scheduler it runs on.
     */
    fun refreshPermissionsAsync(): Completable {
        return Completable.fromAction {
            notifyPermissionChanges()
        }
    }

    override fun locationPermissionObservable(): Observable<InitialLocationPermission> {
        // Each call wraps the same BehaviorSubject, so a new subscriber first gets the latest
        // value and then only values that differ from the one before.
        return locationPermissionSubject.distinctUntilChanged()
    }

    private fun notifyPermissionChanges() {
        // State is swapped under the lock; the change set is published after releasing it
        val snapshots = stateLock.withLock {
            val previousState = permissionsState
            val previousLocationPermission = previousState.toNetworkState()

            val currentState = PermissionsState(
                accessCoarseLocation = hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION),
                accessFineLocation = hasPermission(Manifest.permission.ACCESS_FINE_LOCATION),
                accessBackgroundLocation = hasBackgroundLocationPermission(),
                readPhoneState = hasPermission(Manifest.permission.READ_PHONE_STATE)
            )

            val currentLocationPermission = currentState.toNetworkState()
            // This is the same object as previousState, read before the swap below replaces
            // permissionsState.
            val previousStateSnapshot = permissionsState
            val currentStateSnapshot = currentState

            permissionsState = currentState

            // Only a change in toNetworkState's result is emitted here. The per-permission diff
            // below is computed separately, so a change can appear in one stream and not the
            // other.
            if (previousLocationPermission != currentLocationPermission) {
                locationPermissionSubject.onNext(currentLocationPermission)
            }

            Pair(previousStateSnapshot, currentStateSnapshot)
        }
        // Publishing happens after the lock is released, so subscribers that call back into this
        // class cannot block on stateLock.
        val (previousStateSnapshot, currentStateSnapshot) = snapshots

        val previousPermissions = previousStateSnapshot.toPermissionMap()
        val currentPermissions = currentStateSnapshot.toPermissionMap()
        val changedPermissions = mutableSetOf<String>()

        // Only keys present in the previous map are compared, and a key whose current value is
        // null is skipped. For example, a key mapped to false before and true now is added once.
        previousPermissions.keys.forEach { permission ->
            val currentValue = currentPermissions[permission]
            if (currentValue != null && previousPermissions[permission] != currentValue) {
                changedPermissions.add(permission)
            }
        }

        if (changedPermissions.isNotEmpty()) {
            // The set holds the names of permissions whose value changed, covering both grants and
            // revokes.
            permissionsStateChangeSubject.onNext(
                PermissionsUpdate(changedPermissions)
            )
        }
    }

    override fun hasLocationPermission(): Boolean {
        return hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) ||
            hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    override fun hasReadPhoneStatePermission(): Boolean {
        return hasPermission(Manifest.permission.READ_PHONE_STATE)
    }

    override fun hasCoarseLocationPermission(): Boolean {
        return hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    override fun hasFineLocationPermission(): Boolean {
        return hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * Every check above goes through this call, which returns true only for PERMISSION_GRANTED.
     */
    override fun hasPermission(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(appContext, permission) == PackageManager.PERMISSION_GRANTED
    }
}
