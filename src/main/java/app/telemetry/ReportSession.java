package app.telemetry;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executor;

import org.json.JSONException;

public interface ReportSession {
  void initialize();

  /**
   * Runs initialize on uiExecutor. subscribe does not block, so this returns before initialization
   * finishes.
   */
  static void initializeAsync(ReportSession reportSession, Executor uiExecutor) {
    Completable.fromRunnable(reportSession::initialize)
            .subscribeOn(Schedulers.from(uiExecutor))
            .subscribe(Observers.completableObserver(true));
  }

  void resume(SessionEnvironment env);

  void suspendAfterCurrent();

  void abort();

  void addReport(JsonReportSink report) throws JSONException;

  void updateConfiguration(final ReportConfig config);
}
