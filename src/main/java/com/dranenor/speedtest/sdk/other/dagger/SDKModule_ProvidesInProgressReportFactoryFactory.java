/*
 * Supplies the ReportFactory that SDKModule.providesInProgressReportFactory builds from an
 * Executor, a ReportManager and a ReportEnricher. The three providers are stored untouched and
 * resolved only in get(), left to right, before the module call. A null result from the module
 * throws instead of being returned.
 */
package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.ReportManager;

import com.dranenor.speedtestengine.reporting.ReportFactory;
import com.dranenor.speedtestengine.reporting.ReportEnricher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class SDKModule_ProvidesInProgressReportFactoryFactory implements Factory<ReportFactory> {
  private final SDKModule module;

  private final Provider<Executor> serialBackgroundWorkerProvider;

  /**
   * Typed as ReportManager; whatever it returns fills the module's second parameter, between the
   * executor and the enricher.
   */
  private final Provider<ReportManager> activeReportFactoryProvider;

  private final Provider<ReportEnricher> reportPipelineProvider;

  public SDKModule_ProvidesInProgressReportFactoryFactory(
      SDKModule module,
      Provider<Executor> serialBackgroundWorkerProvider,
      Provider<ReportManager> activeReportFactoryProvider,
      Provider<ReportEnricher> reportPipelineProvider) {
    this.module = module;
    this.serialBackgroundWorkerProvider = serialBackgroundWorkerProvider;
    this.activeReportFactoryProvider = activeReportFactoryProvider;
    this.reportPipelineProvider = reportPipelineProvider;
  }

  @Override
  public ReportFactory get() {
    // The executor is resolved first, then the manager, then the enricher; a provider that throws
    // stops the later ones from being called.
    return providesInProgressReportFactory(
        module,
        serialBackgroundWorkerProvider.get(),
        activeReportFactoryProvider.get(),
        reportPipelineProvider.get());
  }

  public static SDKModule_ProvidesInProgressReportFactoryFactory create(
      SDKModule module,
      Provider<Executor> serialBackgroundWorkerProvider,
      Provider<ReportManager> activeReportFactoryProvider,
      Provider<ReportEnricher> reportPipelineProvider) {
    return new SDKModule_ProvidesInProgressReportFactoryFactory(module, serialBackgroundWorkerProvider, activeReportFactoryProvider, reportPipelineProvider);
  }

  public static ReportFactory providesInProgressReportFactory(
      SDKModule instance,
      Executor serialBackgroundWorker,
      ReportManager activeReportFactory,
      ReportEnricher reportPipeline) {
    // Static route for callers that already hold all three dependencies; it applies the same null
    // check as get().
    return Preconditions.checkNotNullFromProvides(instance.providesInProgressReportFactory(serialBackgroundWorker, activeReportFactory, reportPipeline));
  }
}
