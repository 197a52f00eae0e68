package com.dranenor.speedtest.sdk.other.dagger;

import com.dranenor.speedtest.sdk.internal.AndroidCaptureDeviceTask;
import com.dranenor.speedtest.sdk.internal.NativeCaptureDeviceTask;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the binding of SDKModuleCommon.providesNativeCaptureDeviceTask; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesNativeCaptureDeviceTaskFactory implements Factory<NativeCaptureDeviceTask> {
  private final SDKModuleCommon module;

  private final Provider<AndroidCaptureDeviceTask> androidCaptureDeviceTaskProvider;

  public SDKModuleCommon_ProvidesNativeCaptureDeviceTaskFactory(SDKModuleCommon module,
      Provider<AndroidCaptureDeviceTask> androidCaptureDeviceTaskProvider) {
    this.module = module;
    this.androidCaptureDeviceTaskProvider = androidCaptureDeviceTaskProvider;
  }

  @Override
  public NativeCaptureDeviceTask get() {
    return providesNativeCaptureDeviceTask(module, androidCaptureDeviceTaskProvider.get());
  }

  public static SDKModuleCommon_ProvidesNativeCaptureDeviceTaskFactory create(SDKModuleCommon module,
      Provider<AndroidCaptureDeviceTask> androidCaptureDeviceTaskProvider) {
    return new SDKModuleCommon_ProvidesNativeCaptureDeviceTaskFactory(module, androidCaptureDeviceTaskProvider);
  }

  public static NativeCaptureDeviceTask providesNativeCaptureDeviceTask(SDKModuleCommon instance, AndroidCaptureDeviceTask androidCaptureDeviceTask) {
    return Preconditions.checkNotNullFromProvides(instance.providesNativeCaptureDeviceTask(androidCaptureDeviceTask));
  }
}
