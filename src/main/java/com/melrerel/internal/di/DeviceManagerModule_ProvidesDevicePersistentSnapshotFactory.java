/*
 * Turns a Persistence into a DevicePersistentSnapshot. get() resolves the single provider, casts
 * it, and passes it with the module to providesDevicePersistentSnapshot. That method calls the
 * module method of the same name and runs the result through ProvisionChecks.checkNotNullResult.
 */
package com.melrerel.internal.di;

import inject.DependencyProvider;

import com.melrerel.internal.commandstore.DevicePersistentSnapshot;
import com.melrerel.internal.persistence.Persistence;

import checks.ProvisionChecks;

import factory.BindingFactory;

public final class DeviceManagerModule_ProvidesDevicePersistentSnapshotFactory implements BindingFactory {
  private final DeviceManagerModule module;

  private final DependencyProvider persistenceProvider;

  public DeviceManagerModule_ProvidesDevicePersistentSnapshotFactory(DeviceManagerModule module,
      DependencyProvider persistenceProvider) {
    this.module = module;
    this.persistenceProvider = persistenceProvider;
  }

  @Override
  public DevicePersistentSnapshot get() {
    // Persistence is fetched anew on every call; reuse depends on the provider.
    return providesDevicePersistentSnapshot(module, (Persistence) persistenceProvider.get());
  }

  public static DeviceManagerModule_ProvidesDevicePersistentSnapshotFactory create(
      DeviceManagerModule module, DependencyProvider persistenceProvider) {
    return new DeviceManagerModule_ProvidesDevicePersistentSnapshotFactory(module, persistenceProvider);
  }

  public static DevicePersistentSnapshot providesDevicePersistentSnapshot(DeviceManagerModule instance,
      Persistence persistence) {
    // Input and result types match the server snapshot factory, so only the module method called
    // tells the two bindings apart.
    DevicePersistentSnapshot snapshot = instance.providesDevicePersistentSnapshot(persistence);
    ProvisionChecks.checkNotNullResult(snapshot, "Cannot return null from a non-@Nullable @Provides method");
    return snapshot;
  }
}
