/*
 * Turns the module's providesNativeBackgroundService into a Factory for NativeBackgroundService
 * that depends on a JobScheduler. The scheduler provider is stored at construction and resolved
 * only inside get, which forwards it to the static helper.
 */
package com.dranenor.speedtest.sdk.other.dagger;

import com.dranenor.speedtest.sdk.internal.NativeBackgroundService;
import com.dranenor.speedtestengine.reporting.bgreports.JobScheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SDKModuleCommon_ProvidesNativeBackgroundServiceFactory implements Factory<NativeBackgroundService> {
  private final SDKModuleCommon module;

  private final Provider<JobScheduler> jobSchedulerProvider;

  public SDKModuleCommon_ProvidesNativeBackgroundServiceFactory(SDKModuleCommon module,
      Provider<JobScheduler> jobSchedulerProvider) {
    this.module = module;
    this.jobSchedulerProvider = jobSchedulerProvider;
  }

  @Override
  public NativeBackgroundService get() {
    // Each call resolves the JobScheduler anew and invokes the module again; this class keeps no
    // instance between calls.
    return providesNativeBackgroundService(module, jobSchedulerProvider.get());
  }

  public static SDKModuleCommon_ProvidesNativeBackgroundServiceFactory create(SDKModuleCommon module,
      Provider<JobScheduler> jobSchedulerProvider) {
    return new SDKModuleCommon_ProvidesNativeBackgroundServiceFactory(module, jobSchedulerProvider);
  }

  public static NativeBackgroundService providesNativeBackgroundService(SDKModuleCommon instance,
      JobScheduler jobScheduler) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesNativeBackgroundService(jobScheduler));
  }
}
