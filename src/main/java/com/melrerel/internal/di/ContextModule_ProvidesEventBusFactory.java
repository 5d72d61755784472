/*
 * Provides the EventBus of a ContextModule as an ImageClickListener. get() delegates to the static
 * providesEventBus, which calls the module and passes the bus through Logger2.checkNotNull.
 */
package com.melrerel.internal.di;

import com.melrerel.internal.eventbus.EventBus;

import preconditions.Logger2;

import factories.ImageClickListener;

public final class ContextModule_ProvidesEventBusFactory implements ImageClickListener {
  private final ContextModule module;

  public ContextModule_ProvidesEventBusFactory(ContextModule module) {
    this.module = module;
  }

  @Override
  public EventBus get() {
    // This factory keeps no result, so sharing one bus among consumers relies on the module or on
    // whatever wraps this factory.
    return providesEventBus(module);
  }

  public static ContextModule_ProvidesEventBusFactory create(ContextModule module) {
    return new ContextModule_ProvidesEventBusFactory(module);
  }

  public static EventBus providesEventBus(ContextModule instance) {
    EventBus eventBus = instance.providesEventBus();
    Logger2.checkNotNull(eventBus, "Cannot return null from a non-@Nullable @Provides method");
    return eventBus;
  }
}
