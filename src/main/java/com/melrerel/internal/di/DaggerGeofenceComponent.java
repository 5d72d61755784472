/*
 * Assembles the geofencing object graph and injects it into MappGeofencingClient and
 * GeofencingWorker. Builder collects four modules, requiring ContextModule and ConfigurationModule
 * and defaulting NetworkModule and DeviceManagerModule. build() passes them to the private
 * constructor, whose initialize() wires module factories into Tensor fields, each wrapped with
 * ProviderCache.cache. Both inject methods then set the same four members from those shared
 * fields: SSL socket factory, network manager, request producer and event bus. The two injected
 * types therefore draw from identical providers.
 */
package com.melrerel.internal.di;

import providers.Tensor;

import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.geo.geofencing.GeofencingWorker;
import com.melrerel.internal.geo.geofencing.GeofencingWorker_MembersInjector;
import com.melrerel.internal.geo.geofencing.MappGeofencingClient;
import com.melrerel.internal.geo.geofencing.MappGeofencingClient_MembersInjector;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;

import preconditions.Logger2;

import java.util.Objects;

import javax.net.ssl.SSLSocketFactory;

import factories.ProviderCache;
import factories.InternalProvider;

public final class DaggerGeofenceComponent implements GeofenceComponent {
  /**
   * Every Tensor field is assigned once in initialize(). After that it is read by initialize()
   * itself and by the inject helpers.
   */
  private Tensor contextProvider;

  private Tensor provideSocketFactoryProvider;

  private Tensor providesNetworkClientProvider;

  private Tensor networkRequestFactoryProducerProvider;

  private Tensor providesConfigurationProvider;

  /**
   * Holds the NetworkModule-level request producer, built on top of
   * networkRequestFactoryProducerProvider from DeviceManagerModule. This second producer is the
   * one given to the network manager and to the injected members.
   */
  private Tensor networkRequestFactoryProducerProvider2;

  private Tensor providesNetworkManagerProvider;

  private Tensor providesEventBusProvider;

  private DaggerGeofenceComponent(ContextModule contextModuleParam,
      NetworkModule networkModuleParam,
      DeviceManagerModule deviceManagerModuleParam,
      ConfigurationModule configurationModuleParam) {

    // All wiring happens here, so a component is fully set up when the constructor returns. The
    // constructor is reached only through Builder.build().
    initialize(contextModuleParam, networkModuleParam, deviceManagerModuleParam, configurationModuleParam);

  }

  /**
   * The only way to obtain a component, since the constructor is private.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Each factory receives the current values of the Tensor fields it depends
   * on when it is created, so those fields must be assigned above it. Moving a line earlier would
   * hand that factory a null field.
   */
  private void initialize(final ContextModule contextModuleParam,
      final NetworkModule networkModuleParam,
      final DeviceManagerModule deviceManagerModuleParam,
      final ConfigurationModule configurationModuleParam) {
    // The socket factory and network client come from NetworkModule alone and take no Tensor
    // inputs, so they can be built first.
    this.provideSocketFactoryProvider = ProviderCache.cache(NetworkModule_ProvideSocketFactoryFactory.create(networkModuleParam));
    this.providesNetworkClientProvider = ProviderCache.cache(NetworkModule_ProvidesNetworkClientFactory.create(networkModuleParam));
    this.providesEventBusProvider = ProviderCache.cache(ContextModule_ProvidesEventBusFactory.create(contextModuleParam));
    this.contextProvider = ProviderCache.cache(ContextModule_ContextFactory.create(contextModuleParam));
    this.providesConfigurationProvider = ProviderCache.cache(ConfigurationModule_ProvidesConfigurationFactory.create(configurationModuleParam));
    // Depends on the configuration and context Tensors assigned on the two lines above.
    this.networkRequestFactoryProducerProvider = ProviderCache.cache(DeviceManagerModule_NetworkRequestFactoryProducerFactory.create(deviceManagerModuleParam, providesConfigurationProvider, contextProvider));
    // Takes the DeviceManagerModule producer from the previous line as its input.
    this.networkRequestFactoryProducerProvider2 = ProviderCache.cache(NetworkModule_NetworkRequestFactoryProducerFactory.create(networkModuleParam, networkRequestFactoryProducerProvider));
    // Assigned last because it consumes the network client, event bus, context and NetworkModule
    // producer Tensors set earlier.
    this.providesNetworkManagerProvider = ProviderCache.cache(NetworkModule_ProvidesNetworkManagerFactory.create(networkModuleParam, providesNetworkClientProvider, providesEventBusProvider, contextProvider, (InternalProvider) networkRequestFactoryProducerProvider2));
  }

  /**
   * Fills the client's members in place. The helper's return value is ignored because the argument
   * itself is changed.
   */
  @Override
  public void inject(MappGeofencingClient mappGeofencingClientParam) {
    injectMappGeofencingClient(mappGeofencingClientParam);
  }

  /**
   * Sets the same four members on the worker as on MappGeofencingClient, in the same order.
   */
  @Override
  public void inject(GeofencingWorker geofencingWorkerParam) {
    injectGeofencingWorker(geofencingWorkerParam);
  }

  private MappGeofencingClient injectMappGeofencingClient(
      MappGeofencingClient instance) {
    // Members are set in a fixed order: socket factory, network manager, request producer, event
    // bus. Each value is cast from its Tensor, so a mismatched type throws ClassCastException here
    // and leaves the later members unset.
    MappGeofencingClient_MembersInjector.injectSslSocketFactory(instance, (SSLSocketFactory) provideSocketFactoryProvider.get());
    MappGeofencingClient_MembersInjector.injectNetworkManager(instance, (NetworkManager) providesNetworkManagerProvider.get());
    MappGeofencingClient_MembersInjector.injectNetworkRequestProducer(instance, (NetworkRequestFactoryProducer) networkRequestFactoryProducerProvider2.get());
    MappGeofencingClient_MembersInjector.injectEventBus(instance, (EventBus) providesEventBusProvider.get());
    return instance;
  }

  private GeofencingWorker injectGeofencingWorker(GeofencingWorker instance) {
    GeofencingWorker_MembersInjector.injectSslSocketFactory(instance, (SSLSocketFactory) provideSocketFactoryProvider.get());
    GeofencingWorker_MembersInjector.injectNetworkManager(instance, (NetworkManager) providesNetworkManagerProvider.get());
    GeofencingWorker_MembersInjector.injectNetworkRequestProducer(instance, (NetworkRequestFactoryProducer) networkRequestFactoryProducerProvider2.get());
    GeofencingWorker_MembersInjector.injectEventBus(instance, (EventBus) providesEventBusProvider.get());
    return instance;
  }

  /**
   * Collects modules until build(). Each setter keeps the latest value and returns the builder so
   * calls can be chained.
   */
  public static final class Builder {
    private ContextModule contextModule;

    private NetworkModule networkModule;

    private DeviceManagerModule deviceManagerModule;

    private ConfigurationModule configurationModule;

    private Builder() {
    }

    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder persistenceModule(PersistenceModule persistenceModule) {
      Objects.requireNonNull(persistenceModule);
      return this;
    }

    /**
     * Objects.requireNonNull throws NullPointerException on null, so a module cannot be reset to
     * null once set.
     */
    public Builder contextModule(ContextModule contextModule) {
      this.contextModule = Objects.requireNonNull(contextModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Objects.requireNonNull(networkModule);
      return this;
    }

    public Builder deviceManagerModule(DeviceManagerModule deviceManagerModule) {
      this.deviceManagerModule = Objects.requireNonNull(deviceManagerModule);
      return this;
    }

    public Builder configurationModule(ConfigurationModule configurationModule) {
      this.configurationModule = Objects.requireNonNull(configurationModule);
      return this;
    }

    /**
     * Checks the modules, fills in the defaults, then creates the component. Every call builds a
     * new component, and repeated calls share the same module instances.
     */
    public GeofenceComponent build() {
      // ContextModule has no default; Logger2.checkBuilderSet is given the class and the field,
      // which may still be null.
      Logger2.checkBuilderSet(ContextModule.class, contextModule);
      // NetworkModule and DeviceManagerModule fall back to no-argument instances when not set. The
      // fallback is stored on the builder, so a later build() reuses it.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (deviceManagerModule == null) {
        this.deviceManagerModule = new DeviceManagerModule();
      }
      // ConfigurationModule, like ContextModule, gets no default and is checked instead.
      Logger2.checkBuilderSet(ConfigurationModule.class, configurationModule);
      return new DaggerGeofenceComponent(contextModule, networkModule, deviceManagerModule, configurationModule);
    }
  }
}
