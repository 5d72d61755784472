/*
 * Adapts AnalyticsModule.provideAnalytics to the ImageClickListener interface so the graph can
 * request an Analytics when needed. The constructor stores the module and one Tensor per
 * dependency. get() pulls a value from each Tensor, casts it to the parameter type and hands
 * everything to the static provideAnalytics. That method calls the module and passes the result to
 * Logger2.checkNotNull before returning it. create is a static shortcut to the constructor, and
 * provideAnalytics can also be called directly by code that already holds the six dependencies.
 */
package com.melrerel.internal.di;

import providers.Tensor;

import com.melrerel.internal.analytics.Analytics;
import com.melrerel.internal.analytics.EventQueue;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.network.NetworkConnectivityListener;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;

import preconditions.Logger2;

import javax.net.ssl.SSLSocketFactory;

import factories.ImageClickListener;

public final class AnalyticsModule_ProvideAnalyticsFactory implements ImageClickListener {
  private final AnalyticsModule module;

  /**
   * Each Tensor field yields one argument of AnalyticsModule.provideAnalytics, and get() reads
   * them in the same order as they are declared.
   */
  private final Tensor eventsQueueProvider;

  private final Tensor networkManagerProvider;

  private final Tensor eventBusProvider;

  private final Tensor networkConnectivityListenerProvider;

  private final Tensor networkRequestFactoryProducerProvider;

  private final Tensor sslSocketFactoryProvider;

  public AnalyticsModule_ProvideAnalyticsFactory(
      AnalyticsModule module,
      Tensor eventsQueueProvider,
      Tensor networkManagerProvider,
      Tensor eventBusProvider,
      Tensor networkConnectivityListenerProvider,
      Tensor networkRequestFactoryProducerProvider,
      Tensor sslSocketFactoryProvider) {
    this.module = module;
    this.eventsQueueProvider = eventsQueueProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.networkConnectivityListenerProvider = networkConnectivityListenerProvider;
    this.networkRequestFactoryProducerProvider = networkRequestFactoryProducerProvider;
    this.sslSocketFactoryProvider = sslSocketFactoryProvider;
  }

  @Override
  public Analytics get() {
    // Java evaluates these arguments left to right, so the Tensors are asked in this order: queue,
    // network manager, event bus, connectivity listener, request producer, socket factory. A value
    // of the wrong type fails its cast with ClassCastException before the module is called and
    // before any later Tensor is read.
    return provideAnalytics(
        module,
        (EventQueue) eventsQueueProvider.get(),
        (NetworkManager) networkManagerProvider.get(),
        (EventBus) eventBusProvider.get(),
        (NetworkConnectivityListener) networkConnectivityListenerProvider.get(),
        (NetworkRequestFactoryProducer) networkRequestFactoryProducerProvider.get(),
        (SSLSocketFactory) sslSocketFactoryProvider.get());
  }

  /**
   * Static equivalent of the constructor. Parameters are positional, so swapping two Tensors still
   * compiles but feeds the wrong value into a cast in get().
   */
  public static AnalyticsModule_ProvideAnalyticsFactory create(
      AnalyticsModule module,
      Tensor eventsQueueProvider,
      Tensor networkManagerProvider,
      Tensor eventBusProvider,
      Tensor networkConnectivityListenerProvider,
      Tensor networkRequestFactoryProducerProvider,
      Tensor sslSocketFactoryProvider) {
    return new AnalyticsModule_ProvideAnalyticsFactory(
        module,
        eventsQueueProvider,
        networkManagerProvider,
        eventBusProvider,
        networkConnectivityListenerProvider,
        networkRequestFactoryProducerProvider,
        sslSocketFactoryProvider);
  }

  public static Analytics provideAnalytics(
      AnalyticsModule instance,
      EventQueue eventQueue,
      NetworkManager networkManager,
      EventBus eventBus,
      NetworkConnectivityListener networkConnectivityListener,
      NetworkRequestFactoryProducer networkRequestFactoryProducer,
      SSLSocketFactory sslSocketFactory) {
    // AnalyticsModule builds a fresh SimpleAnalyticsEngine on each call, so every get() on this
    // factory yields a new Analytics unless whatever wraps the factory reuses results.
    Analytics analytics =
        instance.provideAnalytics(
            eventQueue,
            networkManager,
            eventBus,
            networkConnectivityListener,
            networkRequestFactoryProducer,
            sslSocketFactory);
    // The result is handed to Logger2.checkNotNull, with the rule that this non-@Nullable provider
    // must not yield null, and it is returned only after that call completes.
    Logger2.checkNotNull(analytics, "Cannot return null from a non-@Nullable @Provides method");
    return analytics;
  }
}
