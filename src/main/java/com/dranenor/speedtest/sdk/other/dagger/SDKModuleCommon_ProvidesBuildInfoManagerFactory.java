package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.DeviceInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the binding of SDKModuleCommon.providesBuildInfoManager; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesBuildInfoManagerFactory implements Factory<DeviceInfo> {
  private final SDKModuleCommon module;

  public SDKModuleCommon_ProvidesBuildInfoManagerFactory(SDKModuleCommon module) {
    this.module = module;
  }

  @Override
  public DeviceInfo get() {
    return providesBuildInfoManager(module);
  }

  public static SDKModuleCommon_ProvidesBuildInfoManagerFactory create(SDKModuleCommon module) {
    return new SDKModuleCommon_ProvidesBuildInfoManagerFactory(module);
  }

  public static DeviceInfo providesBuildInfoManager(SDKModuleCommon instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesBuildInfoManager());
  }
}
