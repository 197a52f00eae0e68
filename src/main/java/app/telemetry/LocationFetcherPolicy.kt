package app.telemetry

import android.location.Location
import com.dranenor.speedtestengine.reporting.bgreports.policy.LocationFetcher
import com.dranenor.speedtestengine.reporting.bgreports.policy.FusedLocationProvider
import com.dranenor.speedtestengine.reporting.bgreports.policy.LocationPolicy
import io.reactivex.Single
import java.util.concurrent.Executor

/**
 * Each call to [locate] creates a new [LocationFetcher] for the given config and
 * returns its [Single].
 */
class LocationFetcherPolicy(private val executor: Executor, private val timerManager: TimerManager,
                            private val fusedLocationProvider: FusedLocationProvider):
        LocationPolicy {

    /**
     * No fetcher is cached or shared, so each subscriber's request runs with its own config and
     * timers.
     */
    override fun locate(config: LocationPolicy.LocationConfig): Single<Location> =
        LocationFetcher(config, executor, timerManager, fusedLocationProvider).locate()
}
