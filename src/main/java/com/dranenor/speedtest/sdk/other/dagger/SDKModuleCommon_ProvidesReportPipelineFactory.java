package com.dranenor.speedtest.sdk.other.dagger;

import android.content.Context;

import com.dranenor.speedtest.sdk.internal.NotifyingReportManager;
import com.dranenor.speedtestengine.reporting.ReportEnricher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;
import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesReportPipeline; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesReportPipelineFactory implements Factory<ReportEnricher> {
  private final SDKModuleCommon module;

  private final Provider<Context> contextProvider;

  private final Provider<ExecutorService> serialBackgroundWorkerProvider;

  private final Provider<NotifyingReportManager> reportManagerProvider;

  public SDKModuleCommon_ProvidesReportPipelineFactory(SDKModuleCommon module,
      Provider<Context> contextProvider,
      Provider<ExecutorService> serialBackgroundWorkerProvider,
      Provider<NotifyingReportManager> reportManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.serialBackgroundWorkerProvider = serialBackgroundWorkerProvider;
    this.reportManagerProvider = reportManagerProvider;
  }

  @Override
  public ReportEnricher get() {
    return providesReportPipeline(module, contextProvider.get(), serialBackgroundWorkerProvider.get(), reportManagerProvider.get());
  }

  public static SDKModuleCommon_ProvidesReportPipelineFactory create(SDKModuleCommon module,
      Provider<Context> contextProvider,
      Provider<ExecutorService> serialBackgroundWorkerProvider,
      Provider<NotifyingReportManager> reportManagerProvider) {
    return new SDKModuleCommon_ProvidesReportPipelineFactory(module, contextProvider, serialBackgroundWorkerProvider, reportManagerProvider);
  }

  public static ReportEnricher providesReportPipeline(SDKModuleCommon instance, Context context, ExecutorService serialBackgroundWorker, NotifyingReportManager reportManager) {
    return Preconditions.checkNotNullFromProvides(instance.providesReportPipeline(context, serialBackgroundWorker, reportManager));
  }
}
