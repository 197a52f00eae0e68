/*
 * Exposes the module's providesLegacyUploadReportListener as a Factory; it needs no other
 * dependencies, so only the module instance is kept.
 */
package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.LegacyUploadReportListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SDKModuleCommon_ProvidesLegacyUploadReportListenerFactory implements Factory<LegacyUploadReportListener> {
  private final SDKModuleCommon module;

  public SDKModuleCommon_ProvidesLegacyUploadReportListenerFactory(SDKModuleCommon module) {
    this.module = module;
  }

  @Override
  public LegacyUploadReportListener get() {
    return providesLegacyUploadReportListener(module);
  }

  public static SDKModuleCommon_ProvidesLegacyUploadReportListenerFactory create(SDKModuleCommon module) {
    return new SDKModuleCommon_ProvidesLegacyUploadReportListenerFactory(module);
  }

  public static LegacyUploadReportListener providesLegacyUploadReportListener(SDKModuleCommon instance) {
    // The module method takes no arguments. A null return becomes a NullPointerException from the
    // Dagger precondition check and is never handed to the caller.
    return Preconditions.checkNotNullFromProvides(instance.providesLegacyUploadReportListener());
  }
}
