/*
 * Supplies an SdkLifecycleManager by reading an EventBus, an UpdatesDecisionEngine and a
 * Persistence from three injected providers and passing them to
 * ReceiverModule.providesSdkLifecycleManager. The instance get() path delegates to the static
 * helper, which hands the module's result to b_2.k with a non-null message before returning it.
 * The class keeps no built instance, so every get() call reads all three providers and calls the
 * module once more.
 */
package com.melrerel.internal.di;

import Cg.a_2;

import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.lifecycle.SdkLifecycleManager;
import com.melrerel.internal.lifecycle.UpdatesDecisionEngine;
import com.melrerel.internal.persistence.Persistence;

import g7.b_2;

import xc.d_2;

public final class ReceiverModule_ProvidesSdkLifecycleManagerFactory implements d_2 {
  private final ReceiverModule module;

  private final a_2 eventBusProvider;

  private final a_2 updateDecisionEngineProvider;

  private final a_2 persistenceProvider;

  public ReceiverModule_ProvidesSdkLifecycleManagerFactory(
      ReceiverModule module,
      a_2 eventBusProvider,
      a_2 updateDecisionEngineProvider,
      a_2 persistenceProvider) {
    this.module = module;
    this.eventBusProvider = eventBusProvider;
    this.updateDecisionEngineProvider = updateDecisionEngineProvider;
    this.persistenceProvider = persistenceProvider;
  }

  @Override
  public SdkLifecycleManager get() {
    // Java evaluates the arguments left to right, so the providers are read as event bus, decision
    // engine, then persistence. A provider returning the wrong type throws ClassCastException at
    // its cast before the module is called.
    return providesSdkLifecycleManager(module, (EventBus) eventBusProvider.get(), (UpdatesDecisionEngine) updateDecisionEngineProvider.get(), (Persistence) persistenceProvider.get());
  }

  public static ReceiverModule_ProvidesSdkLifecycleManagerFactory create(
      ReceiverModule module,
      a_2 eventBusProvider,
      a_2 updateDecisionEngineProvider,
      a_2 persistenceProvider) {
    return new ReceiverModule_ProvidesSdkLifecycleManagerFactory(module, eventBusProvider, updateDecisionEngineProvider, persistenceProvider);
  }

  public static SdkLifecycleManager providesSdkLifecycleManager(
      ReceiverModule instance,
      EventBus eventBus,
      UpdatesDecisionEngine updatesDecisionEngine,
      Persistence persistence) {
    SdkLifecycleManager sdkLifecycleManager = instance.providesSdkLifecycleManager(eventBus, updatesDecisionEngine, persistence);
    b_2.k(sdkLifecycleManager, "Cannot return null from a non-@Nullable @Provides method");
    return sdkLifecycleManager;
  }
}
