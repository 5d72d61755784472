/*
 * Supplies a NotificationCreatorFactory by reading a Context and a Configuration from two injected
 * providers and passing them to PushModule.providesNotificationCreatorFactory. Both get() and the
 * static helper end in the same call, whose result is handed to b_2.k with a non-null message
 * before it is returned. No instance is kept, so each get() repeats the provider reads and the
 * module call.
 */
package com.melrerel.internal.di;

import Cg.a_2;

import android.content.Context;

import com.melrerel.internal.Configuration;
import com.melrerel.internal.push.NotificationCreatorFactory;

import g7.b_2;

import xc.d_2;

public final class PushModule_ProvidesNotificationCreatorFactoryFactory implements d_2 {
  private final PushModule module;

  private final a_2 contextProvider;

  private final a_2 configurationProvider;

  public PushModule_ProvidesNotificationCreatorFactoryFactory(
      PushModule module,
      a_2 contextProvider,
      a_2 configurationProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public NotificationCreatorFactory get() {
    // Context is read before Configuration. A provider that returns another type makes its cast
    // throw ClassCastException before the module is called.
    return providesNotificationCreatorFactory(module, (Context) contextProvider.get(), (Configuration) configurationProvider.get());
  }

  public static PushModule_ProvidesNotificationCreatorFactoryFactory create(
      PushModule module,
      a_2 contextProvider,
      a_2 configurationProvider) {
    return new PushModule_ProvidesNotificationCreatorFactoryFactory(module, contextProvider, configurationProvider);
  }

  public static NotificationCreatorFactory providesNotificationCreatorFactory(
      PushModule instance,
      Context context,
      Configuration configuration) {
    NotificationCreatorFactory notificationCreatorFactory = instance.providesNotificationCreatorFactory(context, configuration);
    b_2.k(notificationCreatorFactory, "Cannot return null from a non-@Nullable @Provides method");
    return notificationCreatorFactory;
  }
}
