package com.dranenor.speedtestengine.reporting.bgreports;

import app.telemetry.BackgroundReportProvider;
import app.telemetry.BackgroundReportStore;
import app.telemetry.ErrorReporter;

import com.dranenor.speedtestengine.reporting.DenyList;
import com.dranenor.speedtestengine.reporting.ReportTaskFactory;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * Runs the background reports: keeps their config and the user's choice in the store, schedules
 * the periodic jobs while reports are enabled, and builds one report at a time when a trigger the
 * config names fires or a report is asked for. State changes and listener calls happen on the
 * given executor.
 */
public class BgReportManager implements BackgroundReportProvider {

    /**
     * The report types a background report is made as (3, 9 or 10).
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ReportTypes {
    }

    public interface ReportBuildingListener {
        void onReportBuildingStatusChanged(boolean inProgress);
    }

    /**
     * The report type of reports started by a trigger: a background report, the type the SDK's
     * report manager hands on and its queue takes.
     */
    static final int TRIGGERED_REPORT_TYPE = 10;

    private final Executor executor;
    private final BackgroundReportStore store;
    private final ReportTaskFactory taskFactory;
    private final JobScheduler jobScheduler;
    private final BGReportCreatePolicy createPolicy;

    private final List<ReportBuildingListener> listeners = new CopyOnWriteArrayList<>();
    private final PublishSubject<Boolean> updates = PublishSubject.create();

    private BackgroundReportConfig config;
    private BGReportQuota quota = BGReportQuota.none();
    private volatile boolean inProgress;

    public BgReportManager(Executor executor, BackgroundReportStore store, ReportTaskFactory taskFactory,
                           JobScheduler jobScheduler, BGReportCreatePolicy createPolicy) {
        this.executor = executor;
        this.store = store;
        this.taskFactory = taskFactory;
        this.jobScheduler = jobScheduler;
        this.createPolicy = createPolicy;
        this.config = store.loadReport();
    }

    public BackgroundReportConfig getReport() {
        return config;
    }

    /**
     * Makes the config current and stored, and reschedules the jobs it times.
     */
    public void apply(BackgroundReportConfig config) {
        this.config = config;
        store.saveReport(config);
        updateJobs();
        updates.onNext(true);
    }

    /**
     * Drops the config in use for the stored one.
     */
    public void reset() {
        config = store.loadReport();
        updateJobs();
        updates.onNext(true);
    }

    /**
     * Emits each time the config or the enabled state changes.
     */
    public Observable<Boolean> observeUpdates() {
        return updates;
    }

    /**
     * The user's choice where one was made, else the config's default; never while the feature
     * is off.
     */
    public boolean isEnabled() {
        if (!config.isFeatureEnabled()) {
            return false;
        }
        return store.hasUserOptIn() ? store.isUserOptIn() : store.isEnabledByDefault(config);
    }

    public void setEnabled(boolean enabled) {
        store.setUserOptIn(enabled);
        updateJobs();
        updates.onNext(true);
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public void addReportBuildingListener(ReportBuildingListener listener) {
        listeners.add(listener);
    }

    public void removeReportBuildingListener(ReportBuildingListener listener) {
        listeners.remove(listener);
    }

    /**
     * Starts a report when reports are enabled and the config names the trigger.
     */
    public void recordTrigger(String trigger) {
        if (isEnabled() && config.isTriggered(trigger)) {
            startReport(trigger, TRIGGERED_REPORT_TYPE, DenyList.empty());
        }
    }

    /**
     * Builds one report unless one is being built already or the create policy refuses it;
     * listeners hear true when building starts and false when it ends, whatever the outcome.
     */
    public void startReport(String cause, @ReportTypes int type, DenyList denyList) {
        synchronized (this) {
            if (inProgress) {
                return;
            }
            inProgress = true;
        }
        notifyListeners(true);
        createPolicy.ensureCreateReportAllowed(quota)
                .andThen(Completable.defer(() -> {
                    quota = quota.next(System.currentTimeMillis());
                    return taskFactory.createBackgroundTask(type).run(cause, denyList);
                }))
                .observeOn(Schedulers.from(executor))
                .subscribe(this::onReportDone, e -> {
                    ErrorReporter.report(e);
                    onReportDone();
                });
    }

    private void onReportDone() {
        inProgress = false;
        notifyListeners(false);
    }

    private void notifyListeners(boolean building) {
        for (ReportBuildingListener listener : listeners) {
            listener.onReportBuildingStatusChanged(building);
        }
    }

    private void updateJobs() {
        int collect = JobScheduler.JobType.SDK_BGREPORT.id();
        int upload = JobScheduler.JobType.SDK_CONNECT.id();
        if (isEnabled()) {
            jobScheduler.schedule(config, collect);
            jobScheduler.schedule(config, upload);
        } else {
            jobScheduler.cancel(collect);
            jobScheduler.cancel(upload);
        }
    }
}
