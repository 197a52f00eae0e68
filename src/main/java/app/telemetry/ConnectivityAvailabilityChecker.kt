package app.telemetry

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Reports whether a default network is currently available, checked on the main thread.
 */
class ConnectivityAvailabilityChecker(
    private val connectivityChangeCoordinator: ConnectivityChangeCoordinator
) : ActiveNetworkProbe {


    /**
     * A non-null default network counts as available, without checking its capabilities.
     */
    private fun hasActiveNetwork(): Boolean =
        connectivityChangeCoordinator.defaultNetwork != null

    /**
     * The check runs on the main thread whichever thread subscribes.
     */
    override fun isAvailable(): Single<Boolean> =
            Single.fromCallable(this::hasActiveNetwork)
                    .subscribeOn(AndroidSchedulers.mainThread())
}
