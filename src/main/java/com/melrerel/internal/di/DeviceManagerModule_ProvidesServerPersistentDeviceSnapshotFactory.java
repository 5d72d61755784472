/*
 * Turns a Persistence into a second DevicePersistentSnapshot. get() resolves and casts the one
 * provider and passes it with the module to providesServerPersistentDeviceSnapshot. That method
 * calls the same-named module method and checks the result through
 * ProvisionChecks.checkNotNullResult.
 */
package com.melrerel.internal.di;

import inject.DependencyProvider;

import com.melrerel.internal.commandstore.DevicePersistentSnapshot;
import com.melrerel.internal.persistence.Persistence;

import checks.ProvisionChecks;

import factory.BindingFactory;

public final class DeviceManagerModule_ProvidesServerPersistentDeviceSnapshotFactory implements BindingFactory {
  private final DeviceManagerModule module;

  private final DependencyProvider persistenceProvider;

  public DeviceManagerModule_ProvidesServerPersistentDeviceSnapshotFactory(
      DeviceManagerModule module, DependencyProvider persistenceProvider) {
    this.module = module;
    this.persistenceProvider = persistenceProvider;
  }

  @Override
  public DevicePersistentSnapshot get() {
    // A ClassCastException here means the provider yielded something other than a Persistence.
    return providesServerPersistentDeviceSnapshot(module, (Persistence) persistenceProvider.get());
  }

  public static DeviceManagerModule_ProvidesServerPersistentDeviceSnapshotFactory create(
      DeviceManagerModule module, DependencyProvider persistenceProvider) {
    return new DeviceManagerModule_ProvidesServerPersistentDeviceSnapshotFactory(module, persistenceProvider);
  }

  public static DevicePersistentSnapshot providesServerPersistentDeviceSnapshot(
      DeviceManagerModule instance, Persistence persistence) {
    // By type, callers cannot tell this snapshot from the one built by
    // providesDevicePersistentSnapshot, since both are DevicePersistentSnapshot; a binding slot
    // receives whichever provider it was handed.
    DevicePersistentSnapshot snapshot = instance.providesServerPersistentDeviceSnapshot(persistence);
    ProvisionChecks.checkNotNullResult(snapshot, "Cannot return null from a non-@Nullable @Provides method");
    return snapshot;
  }
}
