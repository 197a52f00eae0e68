package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.Committable;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the binding of SDKModuleCommon.providesGitCommitDataSource; every get() asks the module again.
 */
public final class SDKModuleCommon_ProvidesGitCommitDataSourceFactory implements Factory<Committable> {
  private final SDKModuleCommon module;

  public SDKModuleCommon_ProvidesGitCommitDataSourceFactory(SDKModuleCommon module) {
    this.module = module;
  }

  @Override
  public Committable get() {
    return providesGitCommitDataSource(module);
  }

  public static SDKModuleCommon_ProvidesGitCommitDataSourceFactory create(SDKModuleCommon module) {
    return new SDKModuleCommon_ProvidesGitCommitDataSourceFactory(module);
  }

  public static Committable providesGitCommitDataSource(SDKModuleCommon instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesGitCommitDataSource$coverage());
  }
}
