/*
 * Creates the NonSystemLocationPermissionController.Impl that the controller and permission-source
 * factories in this package consume. It does so by handing an AndroidPersistenceManager to the
 * module's providesNonSystemLocationPermissionControllerImpl. The persistence manager provider is
 * stored at construction and resolved only inside get.
 */
package com.dranenor.speedtest.sdk.other.dagger;

import com.dranenor.speedtest.sdk.internal.AndroidPersistenceManager;
import com.dranenor.speedtest.sdk.internal.NonSystemLocationPermissionController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SDKModuleCommon_ProvidesNonSystemLocationPermissionControllerImplFactory implements Factory<NonSystemLocationPermissionController.Impl> {
  private final SDKModuleCommon module;

  /**
   * Supplies the AndroidPersistenceManager, which is the module method's only dependency.
   */
  private final Provider<AndroidPersistenceManager> androidPersistenceManagerProvider;

  public SDKModuleCommon_ProvidesNonSystemLocationPermissionControllerImplFactory(
      SDKModuleCommon module,
      Provider<AndroidPersistenceManager> androidPersistenceManagerProvider) {
    this.module = module;
    this.androidPersistenceManagerProvider = androidPersistenceManagerProvider;
  }

  @Override
  public NonSystemLocationPermissionController.Impl get() {
    // Each call resolves the persistence manager and asks the module for an Impl again; nothing is
    // cached here.
    return providesNonSystemLocationPermissionControllerImpl(module, androidPersistenceManagerProvider.get());
  }

  public static SDKModuleCommon_ProvidesNonSystemLocationPermissionControllerImplFactory create(
      SDKModuleCommon module,
      Provider<AndroidPersistenceManager> androidPersistenceManagerProvider) {
    return new SDKModuleCommon_ProvidesNonSystemLocationPermissionControllerImplFactory(module, androidPersistenceManagerProvider);
  }

  public static NonSystemLocationPermissionController.Impl providesNonSystemLocationPermissionControllerImpl(
      SDKModuleCommon instance, AndroidPersistenceManager androidPersistenceManager) {
    // A null Impl from the module raises a NullPointerException and is never returned.
    return Preconditions.checkNotNullFromProvides(instance.providesNonSystemLocationPermissionControllerImpl(androidPersistenceManager));
  }
}
