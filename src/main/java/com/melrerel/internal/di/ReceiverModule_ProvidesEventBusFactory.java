/*
 * Supplies an EventBus from ReceiverModule.providesEventBus. get() is routed through the static
 * helper, so both paths pass the result to b_2.k with a non-null message before returning it. Each
 * get() asks the module again, so whether callers share one bus depends on the module.
 */
package com.melrerel.internal.di;

import com.melrerel.internal.eventbus.EventBus;

import g7.b_2;

import xc.d_2;

public final class ReceiverModule_ProvidesEventBusFactory implements d_2 {
  private final ReceiverModule module;

  public ReceiverModule_ProvidesEventBusFactory(ReceiverModule module) {
    this.module = module;
  }

  @Override
  public EventBus get() {
    return providesEventBus(module);
  }

  public static ReceiverModule_ProvidesEventBusFactory create(ReceiverModule module) {
    return new ReceiverModule_ProvidesEventBusFactory(module);
  }

  public static EventBus providesEventBus(ReceiverModule instance) {
    EventBus eventBus = instance.providesEventBus();
    b_2.k(eventBus, "Cannot return null from a non-@Nullable @Provides method");
    return eventBus;
  }
}
