/*
 * Supplies the report DenyList from SDKModule.providesReportDenyList with no other dependencies;
 * each get() calls the module again, and a null result throws NullPointerException instead of
 * being returned.
 */
package com.dranenor.speedtest.sdk.other.dagger;

import com.dranenor.speedtestengine.reporting.DenyList;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SDKModule_ProvidesReportDenyListFactory implements Factory<DenyList> {
  private final SDKModule module;

  public SDKModule_ProvidesReportDenyListFactory(SDKModule module) {
    this.module = module;
  }

  @Override
  public DenyList get() {
    return providesReportDenyList(module);
  }

  public static SDKModule_ProvidesReportDenyListFactory create(SDKModule module) {
    return new SDKModule_ProvidesReportDenyListFactory(module);
  }

  /**
   * Static form for callers holding the module directly, with the same null check as get().
   */
  public static DenyList providesReportDenyList(SDKModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesReportDenyList());
  }
}
