/*
 * Supplies a PushManager by combining a DeviceManager and a NotificationCreatorFactory taken from
 * two injected providers and passing them to PushModule.providesPushManager. Which
 * NotificationCreatorFactory provider is wired in is decided by whoever constructs this factory
 * through create or the constructor. The result passes through b_2.k with a non-null message
 * before get() or the static helper returns it.
 */
package com.melrerel.internal.di;

import Cg.a_2;

import com.melrerel.internal.device.DeviceManager;
import com.melrerel.internal.push.NotificationCreatorFactory;
import com.melrerel.internal.push.PushManager;

import g7.b_2;

import xc.d_2;

public final class PushModule_ProvidesPushManagerFactory implements d_2 {
  private final PushModule module;

  private final a_2 deviceManagerProvider;

  private final a_2 notificationCreatorFactoryProvider;

  public PushModule_ProvidesPushManagerFactory(
      PushModule module,
      a_2 deviceManagerProvider,
      a_2 notificationCreatorFactoryProvider) {
    this.module = module;
    this.deviceManagerProvider = deviceManagerProvider;
    this.notificationCreatorFactoryProvider = notificationCreatorFactoryProvider;
  }

  @Override
  public PushManager get() {
    // On every call the providers are read in order: device manager first, then notification
    // creator factory. Each result is cast to its expected type, and a mismatch throws
    // ClassCastException.
    return providesPushManager(module, (DeviceManager) deviceManagerProvider.get(), (NotificationCreatorFactory) notificationCreatorFactoryProvider.get());
  }

  public static PushModule_ProvidesPushManagerFactory create(
      PushModule module,
      a_2 deviceManagerProvider,
      a_2 notificationCreatorFactoryProvider) {
    return new PushModule_ProvidesPushManagerFactory(module, deviceManagerProvider, notificationCreatorFactoryProvider);
  }

  public static PushManager providesPushManager(
      PushModule instance,
      DeviceManager deviceManager,
      NotificationCreatorFactory notificationCreatorFactory) {
    PushManager pushManager = instance.providesPushManager(deviceManager, notificationCreatorFactory);
    b_2.k(pushManager, "Cannot return null from a non-@Nullable @Provides method");
    return pushManager;
  }
}
