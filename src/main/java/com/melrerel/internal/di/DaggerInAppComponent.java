/*
 * Assembles the network graph for DeviceInfoDMCService and injects it into the service. Builder
 * collects ServicesModule, NetworkModule, DeviceManagerModule and ConfigurationModule.
 * ServicesModule and ConfigurationModule are checked, and the other two default to fresh
 * instances. initialize() wires each module factory into a Tensor field wrapped with
 * ProviderCache.cache, with ServicesModule supplying the event bus and context. inject() then sets
 * four members of the service from those fields.
 */
package com.melrerel.internal.di;

import providers.Tensor;

import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.inapp.DeviceInfoDMCService;
import com.melrerel.internal.inapp.DeviceInfoDMCService_MembersInjector;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;

import preconditions.Logger2;

import java.util.Objects;

import javax.net.ssl.SSLSocketFactory;

import factories.ProviderCache;
import factories.InternalProvider;

public final class DaggerInAppComponent implements InAppComponent {
  /**
   * Context from ServicesModule. It feeds both the DeviceManagerModule request producer and the
   * network manager.
   */
  private Tensor providesContextProvider;

  private Tensor providesEventBusProvider;

  private Tensor provideSocketFactoryProvider;

  private Tensor providesNetworkClientProvider;

  private Tensor networkRequestFactoryProducerProvider;

  private Tensor providesConfigurationProvider;

  /**
   * NetworkModule-level producer layered on networkRequestFactoryProducerProvider. This one, not
   * the DeviceManagerModule one, reaches the network manager and the injected service.
   */
  private Tensor networkRequestFactoryProducerProvider2;

  private Tensor providesNetworkManagerProvider;

  private DaggerInAppComponent(ServicesModule servicesModuleParam,
      NetworkModule networkModuleParam,
      DeviceManagerModule deviceManagerModuleParam,
      ConfigurationModule configurationModuleParam) {

    // Wiring completes inside the constructor, which only Builder.build() can call.
    initialize(servicesModuleParam, networkModuleParam, deviceManagerModuleParam, configurationModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each factory captures its input Tensor fields when created, so those fields must be assigned
   * first. Reordering these lines would pass null fields to a factory.
   */
  private void initialize(final ServicesModule servicesModuleParam,
      final NetworkModule networkModuleParam,
      final DeviceManagerModule deviceManagerModuleParam,
      final ConfigurationModule configurationModuleParam) {
    this.provideSocketFactoryProvider = ProviderCache.cache(NetworkModule_ProvideSocketFactoryFactory.create(networkModuleParam));
    this.providesNetworkClientProvider = ProviderCache.cache(NetworkModule_ProvidesNetworkClientFactory.create(networkModuleParam));
    // Event bus and context come from ServicesModule here, where the geofence component draws them
    // from ContextModule.
    this.providesEventBusProvider = ProviderCache.cache(ServicesModule_ProvidesEventBusFactory.create(servicesModuleParam));
    this.providesContextProvider = ProviderCache.cache(ServicesModule_ProvidesContextFactory.create(servicesModuleParam));
    this.providesConfigurationProvider = ProviderCache.cache(ConfigurationModule_ProvidesConfigurationFactory.create(configurationModuleParam));
    // Needs providesConfigurationProvider and providesContextProvider, which are set on the two
    // lines above.
    this.networkRequestFactoryProducerProvider = ProviderCache.cache(DeviceManagerModule_NetworkRequestFactoryProducerFactory.create(deviceManagerModuleParam, providesConfigurationProvider, providesContextProvider));
    this.networkRequestFactoryProducerProvider2 = ProviderCache.cache(NetworkModule_NetworkRequestFactoryProducerFactory.create(networkModuleParam, networkRequestFactoryProducerProvider));
    // Built last, since it takes the network client, event bus, context and NetworkModule producer
    // created earlier.
    this.providesNetworkManagerProvider = ProviderCache.cache(NetworkModule_ProvidesNetworkManagerFactory.create(networkModuleParam, providesNetworkClientProvider, providesEventBusProvider, providesContextProvider, (InternalProvider) networkRequestFactoryProducerProvider2));
  }

  @Override
  public void inject(DeviceInfoDMCService deviceInfoService) {
    injectDeviceInfoDMCService(deviceInfoService);
  }

  private DeviceInfoDMCService injectDeviceInfoDMCService(DeviceInfoDMCService instance) {
    // Members are set in this order: socket factory, network manager, request producer, event bus.
    // Each Tensor result is cast, so a mismatched type throws ClassCastException at that step and
    // leaves the later members unset.
    DeviceInfoDMCService_MembersInjector.injectSslSocketFactory(instance, (SSLSocketFactory) provideSocketFactoryProvider.get());
    DeviceInfoDMCService_MembersInjector.injectNetworkManager(instance, (NetworkManager) providesNetworkManagerProvider.get());
    DeviceInfoDMCService_MembersInjector.injectNetworkRequestProducer(instance, (NetworkRequestFactoryProducer) networkRequestFactoryProducerProvider2.get());
    DeviceInfoDMCService_MembersInjector.injectEventBus(instance, (EventBus) providesEventBusProvider.get());
    return instance;
  }

  /**
   * Accumulates modules for build(). Setters return this for chaining and reject null through
   * Objects.requireNonNull.
   */
  public static final class Builder {
    private ServicesModule servicesModule;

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

    public Builder servicesModule(ServicesModule servicesModule) {
      this.servicesModule = Objects.requireNonNull(servicesModule);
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
     * Checks the required modules, stores defaults for the optional ones on the builder itself,
     * and creates a new component on each call.
     */
    public InAppComponent build() {
      // ServicesModule has no fallback and is passed to Logger2.checkBuilderSet.
      Logger2.checkBuilderSet(ServicesModule.class, servicesModule);
      // A default NetworkModule is stored on the builder, so repeated build() calls reuse it;
      // DeviceManagerModule is handled the same way below.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (deviceManagerModule == null) {
        this.deviceManagerModule = new DeviceManagerModule();
      }
      // ConfigurationModule is checked the same way as ServicesModule.
      Logger2.checkBuilderSet(ConfigurationModule.class, configurationModule);
      return new DaggerInAppComponent(servicesModule, networkModule, deviceManagerModule, configurationModule);
    }
  }
}
