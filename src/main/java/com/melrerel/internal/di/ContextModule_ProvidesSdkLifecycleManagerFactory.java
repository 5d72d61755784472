/*
 * Builds an SdkLifecycleManager through ContextModule from three dependencies: an EventBus, an
 * UpdatesDecisionEngine and a Persistence. Each comes from its own Tensor, set in the constructor
 * and read only when get() runs. get() casts each value and calls the static
 * providesSdkLifecycleManager. That method invokes the module and hands the manager to
 * Logger2.checkNotNull before returning it.
 */
package com.melrerel.internal.di;

import providers.Tensor;

import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.lifecycle.SdkLifecycleManager;
import com.melrerel.internal.lifecycle.UpdatesDecisionEngine;
import com.melrerel.internal.persistence.Persistence;

import preconditions.Logger2;

import factories.ImageClickListener;

public final class ContextModule_ProvidesSdkLifecycleManagerFactory implements ImageClickListener {
  private final ContextModule module;

  /**
   * Tensors are only stored at construction and none is read until get(), so the dependencies need
   * not be ready when the factory is built.
   */
  private final Tensor eventBusProvider;

  private final Tensor updateDecisionEngineProvider;

  private final Tensor persistenceProvider;

  public ContextModule_ProvidesSdkLifecycleManagerFactory(
      ContextModule module,
      Tensor eventBusProvider,
      Tensor updateDecisionEngineProvider,
      Tensor persistenceProvider) {
    this.module = module;
    this.eventBusProvider = eventBusProvider;
    this.updateDecisionEngineProvider = updateDecisionEngineProvider;
    this.persistenceProvider = persistenceProvider;
  }

  @Override
  public SdkLifecycleManager get() {
    // Evaluation order is event bus, then decision engine, then persistence. A failing cast stops
    // the call before any later Tensor is read.
    return providesSdkLifecycleManager(
        module,
        (EventBus) eventBusProvider.get(),
        (UpdatesDecisionEngine) updateDecisionEngineProvider.get(),
        (Persistence) persistenceProvider.get());
  }

  /**
   * Takes its parameters in the same positional order as the constructor.
   */
  public static ContextModule_ProvidesSdkLifecycleManagerFactory create(
      ContextModule module,
      Tensor eventBusProvider,
      Tensor updateDecisionEngineProvider,
      Tensor persistenceProvider) {
    return new ContextModule_ProvidesSdkLifecycleManagerFactory(
        module, eventBusProvider, updateDecisionEngineProvider, persistenceProvider);
  }

  public static SdkLifecycleManager providesSdkLifecycleManager(
      ContextModule instance,
      EventBus eventBus,
      UpdatesDecisionEngine updateDecisionEngine,
      Persistence persistence) {
    SdkLifecycleManager sdkLifecycleManager =
        instance.providesSdkLifecycleManager(eventBus, updateDecisionEngine, persistence);
    // The manager is returned only after Logger2.checkNotNull has been called on it.
    Logger2.checkNotNull(sdkLifecycleManager, "Cannot return null from a non-@Nullable @Provides method");
    return sdkLifecycleManager;
  }
}
