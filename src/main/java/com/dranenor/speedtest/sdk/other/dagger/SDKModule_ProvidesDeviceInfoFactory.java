/*
 * Builds an AndroidDeviceInfo by pulling sixteen dependencies from their providers and handing
 * them, along with the SDKModule, to the module's providesDeviceInfo method. The constructor and
 * the static create method only store the providers, so no dependency is resolved until get()
 * runs. Each get() resolves every provider afresh and calls the module again, so nothing is cached
 * in this class. The static providesDeviceInfo entry point lets a caller that already holds the
 * dependencies skip the providers and still get the same null check on the module's result.
 */
package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.AppVersionManager;
import app.telemetry.ConnectivityMonitor;
import app.telemetry.CurrentLocationManager;
import app.telemetry.PermissionChecker;

import android.content.Context;

import com.dranenor.speedtest.sdk.internal.AndroidDeviceInfo;
import com.dranenor.speedtest.sdk.internal.AndroidPersistenceManager;
import com.dranenor.speedtest.sdk.internal.CallInfoMonitor;
import com.dranenor.speedtest.sdk.internal.ConnectionTracker;
import com.dranenor.speedtest.sdk.internal.LocationIntentBasedSDKInitializer;
import com.dranenor.speedtest.sdk.internal.NotifyingReportManager;
import com.dranenor.speedtest.sdk.internal.SdkVersionDataSource;
import com.dranenor.speedtestengine.reporting.bgreports.policy.FusedLocationProvider;
import com.dranenor.speedtestengine.reporting.DenyList;
import com.dranenor.speedtestengine.reporting.LocationProvider;
import com.dranenor.speedtestengine.reporting.ReportTaskFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory extends Provider, so an instance can be passed anywhere a Provider<AndroidDeviceInfo> is
 * expected.
 */
public final class SDKModule_ProvidesDeviceInfoFactory implements Factory<AndroidDeviceInfo> {
  /**
   * The module whose providesDeviceInfo method does the actual construction; it is held as-is and
   * passed as the instance argument on every get().
   */
  private final SDKModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ReportTaskFactory> reportBuilderFactoryProvider;

  private final Provider<NotifyingReportManager> reportManagerProvider;

  private final Provider<LocationProvider> locationMonitorProvider;

  private final Provider<AppVersionManager> appVersionManagerProvider;

  private final Provider<PermissionChecker> permissionsCheckerProvider;

  /**
   * The download and upload trackers share the ConnectionTracker type, so only their position
   * tells them apart: swapping these two fields or their constructor arguments compiles cleanly
   * but hands each tracker to the other's slot.
   */
  private final Provider<ConnectionTracker> connectionTrackerDownloadProvider;

  private final Provider<ConnectionTracker> connectionTrackerUploadProvider;

  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;

  private final Provider<FusedLocationProvider> fusedLocationProvider;

  private final Provider<CurrentLocationManager> currentLocationManagerProvider;

  private final Provider<AndroidPersistenceManager> androidPersistenceManagerProvider;

  private final Provider<SdkVersionDataSource> sdkVersionProvider;

  private final Provider<LocationIntentBasedSDKInitializer>
      locationIntentBasedSDKInitializerProvider;

  private final Provider<DenyList> reportDenyListProvider;

  private final Provider<CallInfoMonitor> callInfoMonitorProvider;

  /**
   * Stores each provider without calling it, so building the factory never constructs any
   * dependency; argument order must match the fields, since the two ConnectionTracker providers
   * share a type.
   */
  public SDKModule_ProvidesDeviceInfoFactory(
      SDKModule module,
      Provider<Context> contextProvider,
      Provider<ReportTaskFactory> reportBuilderFactoryProvider,
      Provider<NotifyingReportManager> reportManagerProvider,
      Provider<LocationProvider> locationMonitorProvider,
      Provider<AppVersionManager> appVersionManagerProvider,
      Provider<PermissionChecker> permissionsCheckerProvider,
      Provider<ConnectionTracker> connectionTrackerDownloadProvider,
      Provider<ConnectionTracker> connectionTrackerUploadProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<FusedLocationProvider> fusedLocationProvider,
      Provider<CurrentLocationManager> currentLocationManagerProvider,
      Provider<AndroidPersistenceManager> androidPersistenceManagerProvider,
      Provider<SdkVersionDataSource> sdkVersionProvider,
      Provider<LocationIntentBasedSDKInitializer> locationIntentBasedSDKInitializerProvider,
      Provider<DenyList> reportDenyListProvider,
      Provider<CallInfoMonitor> callInfoMonitorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.reportBuilderFactoryProvider = reportBuilderFactoryProvider;
    this.reportManagerProvider = reportManagerProvider;
    this.locationMonitorProvider = locationMonitorProvider;
    this.appVersionManagerProvider = appVersionManagerProvider;
    this.permissionsCheckerProvider = permissionsCheckerProvider;
    this.connectionTrackerDownloadProvider = connectionTrackerDownloadProvider;
    this.connectionTrackerUploadProvider = connectionTrackerUploadProvider;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    this.fusedLocationProvider = fusedLocationProvider;
    this.currentLocationManagerProvider = currentLocationManagerProvider;
    this.androidPersistenceManagerProvider = androidPersistenceManagerProvider;
    this.sdkVersionProvider = sdkVersionProvider;
    this.locationIntentBasedSDKInitializerProvider = locationIntentBasedSDKInitializerProvider;
    this.reportDenyListProvider = reportDenyListProvider;
    this.callInfoMonitorProvider = callInfoMonitorProvider;
  }

  /**
   * Runs on every request for device info; two calls make two separate calls to the module method
   * and return whatever it produces each time.
   */
  @Override
  public AndroidDeviceInfo get() {
    // Arguments are evaluated left to right, so the providers' get() calls run in the listed
    // order, contextProvider first and callInfoMonitorProvider last; if any of them throws, the
    // later providers are not called and the module method is never reached.
    return providesDeviceInfo(
        module,
        contextProvider.get(),
        reportBuilderFactoryProvider.get(),
        reportManagerProvider.get(),
        locationMonitorProvider.get(),
        appVersionManagerProvider.get(),
        permissionsCheckerProvider.get(),
        connectionTrackerDownloadProvider.get(),
        connectionTrackerUploadProvider.get(),
        connectivityMonitorProvider.get(),
        fusedLocationProvider.get(),
        currentLocationManagerProvider.get(),
        androidPersistenceManagerProvider.get(),
        sdkVersionProvider.get(),
        locationIntentBasedSDKInitializerProvider.get(),
        reportDenyListProvider.get(),
        callInfoMonitorProvider.get());
  }

  /**
   * Static equivalent of the constructor that adds no checks, so a null provider only shows up as
   * a NullPointerException when get() dereferences it.
   */
  public static SDKModule_ProvidesDeviceInfoFactory create(
      SDKModule module,
      Provider<Context> contextProvider,
      Provider<ReportTaskFactory> reportBuilderFactoryProvider,
      Provider<NotifyingReportManager> reportManagerProvider,
      Provider<LocationProvider> locationMonitorProvider,
      Provider<AppVersionManager> appVersionManagerProvider,
      Provider<PermissionChecker> permissionsCheckerProvider,
      Provider<ConnectionTracker> connectionTrackerDownloadProvider,
      Provider<ConnectionTracker> connectionTrackerUploadProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<FusedLocationProvider> fusedLocationProvider,
      Provider<CurrentLocationManager> currentLocationManagerProvider,
      Provider<AndroidPersistenceManager> androidPersistenceManagerProvider,
      Provider<SdkVersionDataSource> sdkVersionProvider,
      Provider<LocationIntentBasedSDKInitializer> locationIntentBasedSDKInitializerProvider,
      Provider<DenyList> reportDenyListProvider,
      Provider<CallInfoMonitor> callInfoMonitorProvider) {
    return new SDKModule_ProvidesDeviceInfoFactory(
        module,
        contextProvider,
        reportBuilderFactoryProvider,
        reportManagerProvider,
        locationMonitorProvider,
        appVersionManagerProvider,
        permissionsCheckerProvider,
        connectionTrackerDownloadProvider,
        connectionTrackerUploadProvider,
        connectivityMonitorProvider,
        fusedLocationProvider,
        currentLocationManagerProvider,
        androidPersistenceManagerProvider,
        sdkVersionProvider,
        locationIntentBasedSDKInitializerProvider,
        reportDenyListProvider,
        callInfoMonitorProvider);
  }

  /**
   * Static form of the construction step for dependencies that are already resolved; it forwards
   * every argument, in the same order, to the module's own providesDeviceInfo.
   */
  public static AndroidDeviceInfo providesDeviceInfo(
      SDKModule instance,
      Context context,
      ReportTaskFactory reportBuilderFactory,
      NotifyingReportManager reportManager,
      LocationProvider locationMonitor,
      AppVersionManager appVersionManager,
      PermissionChecker permissionsChecker,
      ConnectionTracker connectionTrackerDownload,
      ConnectionTracker connectionTrackerUpload,
      ConnectivityMonitor connectivityMonitor,
      FusedLocationProvider fusedLocationProvider,
      CurrentLocationManager currentLocationManager,
      AndroidPersistenceManager androidPersistenceManager,
      SdkVersionDataSource sdkVersion,
      LocationIntentBasedSDKInitializer locationIntentBasedSDKInitializer,
      DenyList reportDenyList,
      CallInfoMonitor callInfoMonitor) {
    // checkNotNullFromProvides returns the value unchanged when it is non-null and throws
    // NullPointerException when the module method returns null, so a null AndroidDeviceInfo never
    // leaves this factory.
    return Preconditions.checkNotNullFromProvides(instance.providesDeviceInfo(
        context,
        reportBuilderFactory,
        reportManager,
        locationMonitor,
        appVersionManager,
        permissionsChecker,
        connectionTrackerDownload,
        connectionTrackerUpload,
        connectivityMonitor,
        fusedLocationProvider,
        currentLocationManager,
        androidPersistenceManager,
        sdkVersion,
        locationIntentBasedSDKInitializer,
        reportDenyList,
        callInfoMonitor));
  }
}
