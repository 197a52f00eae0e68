package com.dranenor.speedtestengine.reporting;

import app.telemetry.ErrorReporter;
import app.telemetry.ExceptionResult;
import app.telemetry.JsonReportSink;
import app.telemetry.ReportManager;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.CompletableSubject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

/**
 * State machine: ACTIVE accepts submits; process moves to PROCESS_PENDING while submits are in
 * flight, then PROCESSED; delete is allowed only before processing. All state is guarded by lock.
 */
public class InProgressReportImpl implements InProgressReport {

    private final Lock lock = new ReentrantLock();
    private ReportState state = ReportState.ACTIVE;
    private final List<CompletableSubject> activeSubjects = new LinkedList<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final ReportSource reportSource;

    private final CompletableSubject processedSubject = CompletableSubject.create();
    private final CompletableSubject deletedSubject = CompletableSubject.create();
    private CompletableSubject pendingSubject;

    public InProgressReportImpl(ReportSource reportSource) {
        this.reportSource = reportSource;
    }

    /**
     * Callers must hold the lock.
     */
    private CompletableSubject getOrCreatePendingSubject() {
        // Do not allocate this subject until necessary
        if (pendingSubject == null) {
            pendingSubject = CompletableSubject.create();
        }
        return pendingSubject;
    }

    /**
     * saveReport may run synchronously and completeProcessing takes the lock, so holding it here
     * risks blocking.
     */
    protected void startProcessing() {

        // Call this method while NOT holding the lock!

        reportSource.saveReport()
                .doOnError(t -> {
                    // Notify waiting subscribers of the failure
                    completeProcessing(ExceptionResult.failure(t));
                })
                .doOnComplete(() -> {
                    completeProcessing(ExceptionResult.success(null));
                })
                .onErrorComplete()
                .subscribe();

        // Only allow the deleted subscription to notify caller if deletedSubject observers haven't
        // been notified yet.
        deletedSubject.onError(new AlreadyProcessedException());
    }

    @Override
    public Completable delete() {
        List<CompletableSubject> subjectsToNotify = new ArrayList<>();

        lock.lock();
        try {
            if (state == ReportState.DELETED) {
                // Already deleted: return the deleted subject
                return deletedSubject;
            }

            // Processing already errored deletedSubject in startProcessing, so this caller gets
            // AlreadyProcessedException.
            if (state == ReportState.PROCESSED) {
                // Already processed: return the deleted subject
                return deletedSubject;
            }

            state = ReportState.DELETED;

            if (pendingSubject != null) {
                subjectsToNotify.add(pendingSubject);
                pendingSubject = null;
            }

            subjectsToNotify.addAll(activeSubjects);
            activeSubjects.clear();
        } finally {
            lock.unlock();
        }

        // Cancels JSON singles still being built, so no further appends are made.
        disposables.dispose();

        DeletePreemptedException deleteEx = new DeletePreemptedException();

        // Subjects are notified outside the lock so observer code cannot reenter while it is held.
        for (CompletableSubject toNotify : subjectsToNotify) {
            toNotify.onError(deleteEx);
        }

        // The file delete runs on the executor, after any earlier appends queued there.
        reportSource.deleteReport().subscribe(deletedSubject);

        return deletedSubject;
    }

    @Override
    public Completable process() {
        lock.lock();
        // Tracks whether the finally block still owns the lock, since one branch unlocks early to
        // call startProcessing.
        boolean releaseLock = true;
        try {
            if (state == ReportState.ACTIVE) {
                // With nothing in flight, processing starts at once; otherwise removeActive starts
                // it when the last submit finishes.
                if (activeSubjects.isEmpty()) {
                    // No pending report subjects
                    state = ReportState.PROCESSED;
                    releaseLock = false;
                    Completable completable = getOrCreatePendingSubject();
                    lock.unlock();

                    startProcessing();

                    return completable;
                } else {
                    state = ReportState.PROCESS_PENDING;

                    // This should be the first instance of the pending subject
                    return getOrCreatePendingSubject();
                }
            }
            if (state == ReportState.DELETED) {
                AlreadyDeletedException ex = new AlreadyDeletedException();
                return Completable.error(ex);
            }
            if (state == ReportState.PROCESS_PENDING) {
                // This pendingSubject instance should already be created
                return getOrCreatePendingSubject();
            }
            if (state == ReportState.PROCESSED) {
                // Repeated process calls share the one processedSubject result.
                return processedSubject;
            }
            throw new IllegalStateException("Unhandled state: " + state);
        } finally {
            if (releaseLock) {
                lock.unlock();
            }
        }
    }

    /**
     * Moves to PROCESSED and notifies processedSubject and any pending waiter with the same
     * outcome, outside the lock.
     */
    protected void completeProcessing(ExceptionResult result) {
        List<CompletableSubject> subjectsToNotify = new ArrayList<>();

        lock.lock();
        try {
            state = ReportState.PROCESSED;
            subjectsToNotify.add(processedSubject);
            if (pendingSubject != null) {
                subjectsToNotify.add(pendingSubject);
                pendingSubject = null;
            }
        } finally {
            lock.unlock();
        }

        for (CompletableSubject subj : subjectsToNotify) {
            if (result.isSuccess()) {
                subj.onComplete();
            } else {
                subj.onError(result.getFailure());
            }
        }
    }

    @Override
    public Completable submit(Single<JSONObject> jsonSingle) {

        lock.lock();
        boolean releaseLock = true;
        try {
            // The subject is registered before the lock is released so that a concurrent process
            // waits for it.
            if (state == ReportState.ACTIVE) {

                CompletableSubject subject = CompletableSubject.create();
                activeSubjects.add(subject);

                releaseLock = false;
                lock.unlock();

                // The single is subscribed outside the lock because it may emit synchronously and
                // reenter removeActive.
                jsonSingle.subscribe(new SingleObserver<JSONObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so delete can cancel the build of this fragment.
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        sendReport(subject, jsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        failReport(subject, e);
                    }
                });

                return subject;
            }

            if (state == ReportState.DELETED) {
                Throwable ex = new AlreadyDeletedException();
                ErrorReporter.report(ex);

                return Completable.error(ex);
            }

            if (state == ReportState.PROCESS_PENDING || state == ReportState.PROCESSED) {
                Throwable ex = new AlreadyProcessedException();
                ErrorReporter.report(ex);

                return Completable.error(ex);
            }

            throw new IllegalStateException("Unhandled state: " + state);
        } finally {
            if (releaseLock) {
                lock.unlock();
            }
        }
    }

    /**
     * Appends on the executor; the active entry is removed before the subject completes, whatever
     * the outcome.
     */
    protected void sendReport(CompletableSubject subject, JSONObject jsonObject) {

        reportSource.appendReport(jsonObject).subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onComplete() {
                removeActive(subject);
                subject.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                removeActive(subject);
                subject.onError(e);
            }
        });
    }

    protected void failReport(CompletableSubject subject, Throwable e) {
        removeActive(subject);
        subject.onError(e);
    }

    /**
     * Removing the last in-flight submit while PROCESS_PENDING starts processing; the state is set
     * here so only one caller starts it.
     */
    private void removeActive(CompletableSubject subject) {
        lock.lock();
        try {
            activeSubjects.remove(subject);

            boolean shouldProcess =
                    (state == ReportState.PROCESS_PENDING && activeSubjects.isEmpty());
            if (!shouldProcess) {
                return;
            }
            state = ReportState.PROCESSED;
        } finally {
            lock.unlock();
        }

        // Called after unlocking, as startProcessing requires.
        startProcessing();
    }

    static class ReportSource {

        private final Executor executor;
        private final ReportEnricher store;
        private JsonReportSink report;

        public ReportSource(Executor executor, ReportManager reportStore, String fileName, int testId, ReportEnricher store) {
            this.executor = executor;
            this.store = store;
            // report is set later on the executor; saving, appending and deleting are scheduled
            // there after it.
            executor.execute(() -> {
                this.report = reportStore.createReport(fileName, testId);
            });
        }

        public Completable saveReport() {
            return Completable.create(emit -> {
                store.processReport(report);
                emit.onComplete();
            }).subscribeOn(Schedulers.from(executor));
        }

        public Completable deleteReport() {
            return Completable.create(emit -> {
                report.delete();
                emit.onComplete();
            }).subscribeOn(Schedulers.from(executor));
        }

        public Completable appendReport(final JSONObject jsonReport) {
            return new Completable() {
                @Override
                protected void subscribeActual(CompletableObserver observer) {
                    // Each write merges the fragment into a fresh copy of the stored document and
                    // rewrites the whole file.
                    try {
                        JsonReportBuilder merger = new JsonReportBuilder(report.toJson());
                        merger.merge(jsonReport);

                        report.write(merger.toJson());
                    } catch (Throwable t) {
                        observer.onError(t);
                        return;
                    }

                    observer.onComplete();
                }
            }.subscribeOn(Schedulers.from(executor));
        }

    }

    private enum ReportState {
        ACTIVE,
        DELETED,
        PROCESS_PENDING,
        PROCESSED
    }

}
