/*
 * Supplies a VideoTestController from SDKModule.providesVideoTestController, feeding it a
 * MainThreadHandler, a VideoTestHarness and a VideoTestComponentHolder resolved from their
 * providers. The providers are only stored at construction; get() resolves them left to right and
 * calls the module, with no caching between calls. A null controller from the module throws
 * instead of reaching the caller.
 */
package com.dranenor.speedtest.sdk.other.dagger;

import app.telemetry.MainThreadHandler;
import app.telemetry.VideoTestHarness;

import com.dranenor.speedtest.sdk.internal.VideoTestController;
import com.dranenor.speedtest.sdk.video.VideoTestComponentHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SDKModule_ProvidesVideoTestControllerFactory implements Factory<VideoTestController> {
  private final SDKModule module;

  private final Provider<MainThreadHandler> mainThreadHandlerProvider;

  private final Provider<VideoTestHarness> videoTestHarnessProvider;

  /**
   * The component holder reaches the module call as its third argument, named factory in the
   * static method below.
   */
  private final Provider<VideoTestComponentHolder> videoTestComponentHolderProvider;

  public SDKModule_ProvidesVideoTestControllerFactory(
      SDKModule module,
      Provider<MainThreadHandler> mainThreadHandlerProvider,
      Provider<VideoTestHarness> videoTestHarnessProvider,
      Provider<VideoTestComponentHolder> videoTestComponentHolderProvider) {
    this.module = module;
    this.mainThreadHandlerProvider = mainThreadHandlerProvider;
    this.videoTestHarnessProvider = videoTestHarnessProvider;
    this.videoTestComponentHolderProvider = videoTestComponentHolderProvider;
  }

  @Override
  public VideoTestController get() {
    return providesVideoTestController(
        module,
        mainThreadHandlerProvider.get(),
        videoTestHarnessProvider.get(),
        videoTestComponentHolderProvider.get());
  }

  public static SDKModule_ProvidesVideoTestControllerFactory create(
      SDKModule module,
      Provider<MainThreadHandler> mainThreadHandlerProvider,
      Provider<VideoTestHarness> videoTestHarnessProvider,
      Provider<VideoTestComponentHolder> videoTestComponentHolderProvider) {
    return new SDKModule_ProvidesVideoTestControllerFactory(
        module,
        mainThreadHandlerProvider,
        videoTestHarnessProvider,
        videoTestComponentHolderProvider);
  }

  public static VideoTestController providesVideoTestController(
      SDKModule instance,
      MainThreadHandler mainThreadHandler,
      VideoTestHarness videoTestHarness,
      VideoTestComponentHolder factory) {
    // Callers that already have the handler, harness and holder can use this method directly and
    // skip the providers; the null check is the same as in get().
    return Preconditions.checkNotNullFromProvides(instance.providesVideoTestController(mainThreadHandler, videoTestHarness, factory));
  }
}
