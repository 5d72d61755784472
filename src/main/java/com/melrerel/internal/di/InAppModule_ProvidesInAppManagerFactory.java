/*
 * Builds the InAppManager. get() reads an EventBus, a Context and five services from its Tensor
 * fields and casts them. It passes them with the stored InAppModule to the static
 * providesInAppManager, which delegates to the module and runs the result through
 * Logger2.checkNotNull. Three of the service types it casts to, InAppEventService,
 * StatisticsEventService and NativeInAppEventService, are the types the other InAppModule
 * factories here return.
 */
package com.melrerel.internal.di;

import provider.Tensor;

import android.content.Context;

import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.inapp.DeviceInfoDMCService;
import com.melrerel.internal.inapp.InAppEventService;
import com.melrerel.internal.inapp.InAppInboxEventService;
import com.melrerel.internal.inapp.InAppManager;
import com.melrerel.internal.inapp.NativeInAppEventService;
import com.melrerel.internal.inapp.StatisticsEventService;

import util.Logger2;

import factory.ImageClickListener;

public final class InAppModule_ProvidesInAppManagerFactory implements ImageClickListener {
  private final InAppModule module;

  /**
   * This factory takes the EventBus before the Context, while the other InAppModule factories take
   * the Context first; since both are Tensor, swapping them still compiles and fails only with
   * ClassCastException in get().
   */
  private final Tensor eventBusProvider;

  private final Tensor contextProvider;

  private final Tensor deviceInfoDMCServiceProvider;

  private final Tensor inAppEventServiceProvider;

  private final Tensor inAppInboxEventServiceProvider;

  private final Tensor statisticsEventServiceProvider;

  private final Tensor nativeInAppEventServiceProvider;

  public InAppModule_ProvidesInAppManagerFactory(InAppModule module,
      Tensor eventBusProvider, Tensor contextProvider,
      Tensor deviceInfoDMCServiceProvider,
      Tensor inAppEventServiceProvider,
      Tensor inAppInboxEventServiceProvider,
      Tensor statisticsEventServiceProvider,
      Tensor nativeInAppEventServiceProvider) {
    this.module = module;
    this.eventBusProvider = eventBusProvider;
    this.contextProvider = contextProvider;
    this.deviceInfoDMCServiceProvider = deviceInfoDMCServiceProvider;
    this.inAppEventServiceProvider = inAppEventServiceProvider;
    this.inAppInboxEventServiceProvider = inAppInboxEventServiceProvider;
    this.statisticsEventServiceProvider = statisticsEventServiceProvider;
    this.nativeInAppEventServiceProvider = nativeInAppEventServiceProvider;
  }

  @Override
  public InAppManager get() {
    // Seven Tensor reads happen on each call, left to right, before the module sees any argument.
    return providesInAppManager(module, (EventBus) eventBusProvider.get(), (Context) contextProvider.get(), (DeviceInfoDMCService) deviceInfoDMCServiceProvider.get(), (InAppEventService) inAppEventServiceProvider.get(), (InAppInboxEventService) inAppInboxEventServiceProvider.get(), (StatisticsEventService) statisticsEventServiceProvider.get(), (NativeInAppEventService) nativeInAppEventServiceProvider.get());
  }

  /**
   * Returns a new factory on each call; the Tensors are stored, not read, so no dependency is
   * resolved until get().
   */
  public static InAppModule_ProvidesInAppManagerFactory create(InAppModule module,
      Tensor eventBusProvider, Tensor contextProvider,
      Tensor deviceInfoDMCServiceProvider,
      Tensor inAppEventServiceProvider,
      Tensor inAppInboxEventServiceProvider,
      Tensor statisticsEventServiceProvider,
      Tensor nativeInAppEventServiceProvider) {
    return new InAppModule_ProvidesInAppManagerFactory(module, eventBusProvider, contextProvider, deviceInfoDMCServiceProvider, inAppEventServiceProvider, inAppInboxEventServiceProvider, statisticsEventServiceProvider, nativeInAppEventServiceProvider);
  }

  /**
   * Usable without Tensors when all seven dependencies are already resolved; the manager comes
   * straight from InAppModule.providesInAppManager with no caching.
   */
  public static InAppManager providesInAppManager(InAppModule instance, EventBus eventBus,
      Context context, DeviceInfoDMCService deviceInfoDMCService,
      InAppEventService inAppEventService, InAppInboxEventService inAppInboxEventService,
      StatisticsEventService statisticsEventService,
      NativeInAppEventService nativeInAppEventService) {
    InAppManager manager = instance.providesInAppManager(eventBus, context, deviceInfoDMCService, inAppEventService, inAppInboxEventService, statisticsEventService, nativeInAppEventService);
    Logger2.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
    return manager;
  }
}
