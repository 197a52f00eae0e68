package app.telemetry;

import com.dranenor.speedtestengine.reporting.bgreports.builder.BackgroundReportBuilder;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ExecutorService;

public final class BackgroundTasks {
    private BackgroundTasks() {
    }

    /**
     * The report is built on the given service, never on the subscriber's thread.
     */
    public static BackgroundTask create(ExecutorService service, BackgroundReportBuilder builder) {
        return (trigger, denyList) -> Completable.fromAction(() -> builder.build(trigger, denyList))
                .subscribeOn(Schedulers.from(service));
    }
}
