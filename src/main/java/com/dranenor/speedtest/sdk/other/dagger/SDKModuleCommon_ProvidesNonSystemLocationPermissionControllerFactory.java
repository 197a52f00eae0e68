/*
 * Provides a NonSystemLocationPermissionController by passing a
 * NonSystemLocationPermissionController.Impl to the module's
 * providesNonSystemLocationPermissionController. The Impl is resolved from its own provider. That
 * binding elsewhere in the graph, not this factory, decides whether the Impl that arrives is
 * shared or new.
 */
package com.dranenor.speedtest.sdk.other.dagger;

import com.dranenor.speedtest.sdk.internal.NonSystemLocationPermissionController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SDKModuleCommon_ProvidesNonSystemLocationPermissionControllerFactory implements Factory<NonSystemLocationPermissionController> {
  private final SDKModuleCommon module;

  /**
   * Provider of the nested Impl type. The same Impl type also feeds the permission source factory
   * in this package.
   */
  private final Provider<NonSystemLocationPermissionController.Impl> nonSystemLocationPermissionControllerImplProvider;

  public SDKModuleCommon_ProvidesNonSystemLocationPermissionControllerFactory(
      SDKModuleCommon module,
      Provider<NonSystemLocationPermissionController.Impl> nonSystemLocationPermissionControllerImplProvider) {
    this.module = module;
    this.nonSystemLocationPermissionControllerImplProvider = nonSystemLocationPermissionControllerImplProvider;
  }

  @Override
  public NonSystemLocationPermissionController get() {
    // Resolves the Impl on every call and forwards it; this class holds no result between calls.
    return providesNonSystemLocationPermissionController(module, nonSystemLocationPermissionControllerImplProvider.get());
  }

  public static SDKModuleCommon_ProvidesNonSystemLocationPermissionControllerFactory create(
      SDKModuleCommon module,
      Provider<NonSystemLocationPermissionController.Impl> nonSystemLocationPermissionControllerImplProvider) {
    return new SDKModuleCommon_ProvidesNonSystemLocationPermissionControllerFactory(module, nonSystemLocationPermissionControllerImplProvider);
  }

  public static NonSystemLocationPermissionController providesNonSystemLocationPermissionController(
      SDKModuleCommon instance,
      NonSystemLocationPermissionController.Impl nonSystemLocationPermissionControllerImpl) {
    // Rejects a null return with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesNonSystemLocationPermissionController(nonSystemLocationPermissionControllerImpl));
  }
}
