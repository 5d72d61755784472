/*
 * Assembles the SDK's service graph from nine modules and hands out the shared services. The
 * Builder collects the modules and fills in defaults for seven of them; build then passes all nine
 * to the private constructor, which calls initialize. initialize creates one provider per binding,
 * each from a module factory plus the providers it depends on, and wraps each with c.b. Each
 * factory receives providers that are already assigned, so initialize has to keep dependency
 * order. The getters and inject read every value through the `get` of those provider fields.
 */
package com.melrerel.internal.di;

import Cg.a_2;

import android.content.Context;

import com.melrerel.internal.analytics.Analytics;
import com.melrerel.internal.commandstore.ServerProxyDeviceCommandStore;
import com.melrerel.internal.device.DeviceManager;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.inapp.InAppEventService;
import com.melrerel.internal.inapp.InAppManager;
import com.melrerel.internal.lifecycle.SdkLifecycleManager;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.persistence.Persistence;
import com.melrerel.internal.push.PushManager;
import com.melrerel.internal.service.AppConfigManager;
import com.melrerel.internal.service.MelrerelService;
import com.melrerel.internal.service.MelrerelService_MembersInjector;

import g7.b_2;

import java.util.Objects;

import xc.c;

public final class DaggerServicesComponent implements ServicesComponent {
    /**
     * Each of these 36 fields is assigned exactly once, in initialize. It is read either by later
     * factories in initialize or through `get` in the getters and injectMelrerelService.
     */
    private a_2 apxNetworkRequestFactoryProducerProvider;
    private a_2 dmcNetworkRequestFactoryProducerProvider;
    private a_2 getRegistrationProcessorProvider;
    private a_2 inAppInboxRequestFactoryProducerProvider;
    private a_2 networkRequestFactoryProducerProvider;
    /**
     * This is distinct from networkRequestFactoryProducerProvider. That field holds
     * DeviceManagerModule's device request producer, and this one holds NetworkModule's producer
     * built from it. The network manager, registration processor, state capture, analytics and app
     * config manager all receive this second one.
     */
    private a_2 networkRequestFactoryProducerProvider2;
    private a_2 provideAnalyticsProvider;
    private a_2 provideDeviceInfoDMCServiceProvider;
    private a_2 provideEventQueueProvider;
    private a_2 provideInAppInboxServiceProvider;
    private a_2 provideInEventAppServiceProvider;
    private a_2 provideNativeInEventAppServiceProvider;
    private a_2 provideSocketFactoryProvider;
    private a_2 provideStatisticsServiceProvider;
    private a_2 providesAppConfigManagerProvider;
    private a_2 providesCommandFactoryProvider;
    private a_2 providesConfigurationProvider;
    private a_2 providesContextProvider;
    private a_2 providesDeviceManagerProvider;
    private a_2 providesDevicePersistentSnapshotProvider;
    private a_2 providesEventBusProvider;
    private a_2 providesInAppManagerProvider;
    private a_2 providesNetworkClientProvider;
    private a_2 providesNetworkConnectivityListenerProvider;
    private a_2 providesNetworkManagerProvider;
    private a_2 providesNotificationCreatorFactoryProvider;
    private a_2 providesObfuscatorProvider;
    private a_2 providesPersistenceManagerProvider;
    private a_2 providesPersistenceSchedulerProvider;
    private a_2 providesPushManagerProvider;
    private a_2 providesSdkLifecycleManagerProvider;
    private a_2 providesSerializerProvider;
    private a_2 providesServerPersistentDeviceSnapshotProvider;
    private a_2 providesServerStateCaptureProvider;
    private a_2 providesUpdatesDecisionEngineProvider;
    private a_2 statisticsRequestFactoryProducerProvider;

    /**
     * Only Builder.build calls this constructor, so every instance has all of its provider fields
     * set before anyone can use it.
     */
    private DaggerServicesComponent(ServicesModule servicesModule, NetworkModule networkModule, PersistenceModule persistenceModule, AppConfigModule appConfigModule, DeviceManagerModule deviceManagerModule, ConfigurationModule configurationModule, PushModule pushModule, AnalyticsModule analyticsModule, InAppModule inAppModule) {
        initialize(servicesModule, networkModule, persistenceModule, appConfigModule, deviceManagerModule, configurationModule, pushModule, analyticsModule, inAppModule);
    }

    /**
     * This is the only way to create a component: set modules on the returned Builder, then call
     * build.
     */
    public static Builder builder() {
        return new Builder();
    }

    private void initialize(ServicesModule servicesModule, NetworkModule networkModule, PersistenceModule persistenceModule, AppConfigModule appConfigModule, DeviceManagerModule deviceManagerModule, ConfigurationModule configurationModule, PushModule pushModule, AnalyticsModule analyticsModule, InAppModule inAppModule) {
        // Event bus and context come first because most later factories take one or both of them.
        this.providesEventBusProvider = c.b(ServicesModule_ProvidesEventBusFactory.create(servicesModule));
        this.providesContextProvider = c.b(ServicesModule_ProvidesContextFactory.create(servicesModule));
        this.providesNetworkClientProvider = c.b(NetworkModule_ProvidesNetworkClientFactory.create(networkModule));
        this.providesConfigurationProvider = c.b(ConfigurationModule_ProvidesConfigurationFactory.create(configurationModule));
        this.networkRequestFactoryProducerProvider = c.b(DeviceManagerModule_NetworkRequestFactoryProducerFactory.create(deviceManagerModule, this.providesConfigurationProvider, this.providesContextProvider));
        this.networkRequestFactoryProducerProvider2 = c.b(NetworkModule_NetworkRequestFactoryProducerFactory.create(networkModule, this.networkRequestFactoryProducerProvider));
        this.providesNetworkManagerProvider = c.b(NetworkModule_ProvidesNetworkManagerFactory.create(networkModule, this.providesNetworkClientProvider, this.providesEventBusProvider, this.providesContextProvider, this.networkRequestFactoryProducerProvider2));
        this.provideSocketFactoryProvider = c.b(NetworkModule_ProvideSocketFactoryFactory.create(networkModule));
        // The registration processor shares the same network manager, second request producer and
        // socket factory that the other network users receive.
        this.getRegistrationProcessorProvider = c.b(DeviceManagerModule_GetRegistrationProcessorFactory.create(deviceManagerModule, this.providesEventBusProvider, this.providesNetworkManagerProvider, this.networkRequestFactoryProducerProvider2, this.provideSocketFactoryProvider));
        this.providesObfuscatorProvider = c.b(PersistenceModule_ProvidesObfuscatorFactory.create(persistenceModule));
        this.providesCommandFactoryProvider = c.b(PersistenceModule_ProvidesCommandFactoryFactory.create(persistenceModule));
        this.providesSerializerProvider = c.b(PersistenceModule_ProvidesSerializerFactory.create(persistenceModule, this.providesObfuscatorProvider, this.providesCommandFactoryProvider));
        this.providesPersistenceSchedulerProvider = c.b(PersistenceModule_ProvidesPersistenceSchedulerFactory.create(persistenceModule));
        this.providesPersistenceManagerProvider = c.b(PersistenceModule_ProvidesPersistenceManagerFactory.create(persistenceModule, this.providesContextProvider, this.providesSerializerProvider, this.providesPersistenceSchedulerProvider));
        // Both snapshot providers take the same persistence manager. In DeviceManagerModule they
        // differ only in the string passed to DevicePersistentSnapshot.
        this.providesDevicePersistentSnapshotProvider = c.b(DeviceManagerModule_ProvidesDevicePersistentSnapshotFactory.create(deviceManagerModule, this.providesPersistenceManagerProvider));
        this.providesServerPersistentDeviceSnapshotProvider = c.b(DeviceManagerModule_ProvidesServerPersistentDeviceSnapshotFactory.create(deviceManagerModule, this.providesPersistenceManagerProvider));
        this.providesServerStateCaptureProvider = c.b(DeviceManagerModule_ProvidesServerStateCaptureFactory.create(deviceManagerModule, this.providesContextProvider, this.providesNetworkManagerProvider, this.providesEventBusProvider, this.networkRequestFactoryProducerProvider2, this.providesPersistenceManagerProvider, this.providesServerPersistentDeviceSnapshotProvider, this.providesDevicePersistentSnapshotProvider, this.provideSocketFactoryProvider));
        // The device manager depends on the registration processor, the device snapshot and the
        // state capture. Push and every in-app service below depend on it in turn.
        this.providesDeviceManagerProvider = c.b(DeviceManagerModule_ProvidesDeviceManagerFactory.create(deviceManagerModule, this.providesContextProvider, this.providesEventBusProvider, this.getRegistrationProcessorProvider, this.providesDevicePersistentSnapshotProvider, this.providesServerStateCaptureProvider, this.providesConfigurationProvider));
        this.providesUpdatesDecisionEngineProvider = c.b(ServicesModule_ProvidesUpdatesDecisionEngineFactory.create(servicesModule));
        // The lifecycle manager receives the update decision engine created on the line above, and
        // shares the event bus and persistence manager.
        this.providesSdkLifecycleManagerProvider = c.b(ServicesModule_ProvidesSdkLifecycleManagerFactory.create(servicesModule, this.providesEventBusProvider, this.providesUpdatesDecisionEngineProvider, this.providesPersistenceManagerProvider));
        this.provideEventQueueProvider = c.b(AnalyticsModule_ProvideEventQueueFactory.create(analyticsModule, this.providesPersistenceManagerProvider));
        this.providesNetworkConnectivityListenerProvider = c.b(NetworkModule_ProvidesNetworkConnectivityListenerFactory.create(networkModule, this.providesContextProvider, this.providesEventBusProvider));
        this.provideAnalyticsProvider = c.b(AnalyticsModule_ProvideAnalyticsFactory.create(analyticsModule, this.provideEventQueueProvider, this.providesNetworkManagerProvider, this.providesEventBusProvider, this.providesNetworkConnectivityListenerProvider, this.networkRequestFactoryProducerProvider2, this.provideSocketFactoryProvider));
        this.providesAppConfigManagerProvider = c.b(AppConfigModule_ProvidesAppConfigManagerFactory.create(appConfigModule, this.providesEventBusProvider, this.networkRequestFactoryProducerProvider2, this.providesNetworkManagerProvider, this.provideSocketFactoryProvider));
        this.providesNotificationCreatorFactoryProvider = c.b(PushModule_ProvidesNotificationCreatorFactoryFactory.create(pushModule, this.providesContextProvider, this.providesConfigurationProvider));
        this.providesPushManagerProvider = c.b(PushModule_ProvidesPushManagerFactory.create(pushModule, this.providesDeviceManagerProvider, this.providesNotificationCreatorFactoryProvider));
        this.apxNetworkRequestFactoryProducerProvider = c.b(InAppModule_ApxNetworkRequestFactoryProducerFactory.create(inAppModule, this.providesConfigurationProvider, this.providesContextProvider));
        this.provideDeviceInfoDMCServiceProvider = c.b(InAppModule_ProvideDeviceInfoDMCServiceFactory.create(inAppModule, this.providesContextProvider, this.providesEventBusProvider, this.providesNetworkManagerProvider, this.apxNetworkRequestFactoryProducerProvider, this.provideSocketFactoryProvider));
        this.dmcNetworkRequestFactoryProducerProvider = c.b(InAppModule_DmcNetworkRequestFactoryProducerFactory.create(inAppModule, this.providesConfigurationProvider, this.providesContextProvider));
        this.provideInEventAppServiceProvider = c.b(InAppModule_ProvideInEventAppServiceFactory.create(inAppModule, this.providesContextProvider, this.providesDeviceManagerProvider, this.providesEventBusProvider, this.providesNetworkManagerProvider, this.dmcNetworkRequestFactoryProducerProvider, this.provideSocketFactoryProvider));
        this.inAppInboxRequestFactoryProducerProvider = c.b(InAppModule_InAppInboxRequestFactoryProducerFactory.create(inAppModule, this.providesConfigurationProvider, this.providesContextProvider));
        this.provideInAppInboxServiceProvider = c.b(InAppModule_ProvideInAppInboxServiceFactory.create(inAppModule, this.providesContextProvider, this.providesDeviceManagerProvider, this.providesEventBusProvider, this.providesNetworkManagerProvider, this.inAppInboxRequestFactoryProducerProvider, this.provideSocketFactoryProvider));
        this.statisticsRequestFactoryProducerProvider = c.b(InAppModule_StatisticsRequestFactoryProducerFactory.create(inAppModule, this.providesConfigurationProvider, this.providesContextProvider));
        this.provideStatisticsServiceProvider = c.b(InAppModule_ProvideStatisticsServiceFactory.create(inAppModule, this.providesContextProvider, this.providesDeviceManagerProvider, this.providesEventBusProvider, this.providesNetworkManagerProvider, this.statisticsRequestFactoryProducerProvider, this.provideSocketFactoryProvider));
        this.provideNativeInEventAppServiceProvider = c.b(InAppModule_ProvideNativeInEventAppServiceFactory.create(inAppModule, this.providesContextProvider, this.providesDeviceManagerProvider, this.providesEventBusProvider, this.providesNetworkManagerProvider, this.dmcNetworkRequestFactoryProducerProvider, this.provideSocketFactoryProvider));
        this.providesInAppManagerProvider = c.b(InAppModule_ProvidesInAppManagerFactory.create(inAppModule, this.providesEventBusProvider, this.providesContextProvider, this.provideDeviceInfoDMCServiceProvider, this.provideInEventAppServiceProvider, this.provideInAppInboxServiceProvider, this.provideStatisticsServiceProvider, this.provideNativeInEventAppServiceProvider));
    }

    /**
     * Sets seven members on the given service through MelrerelService_MembersInjector, each read
     * from its provider's `get`, and returns the same instance.
     */
    private MelrerelService injectMelrerelService(MelrerelService melrerelService) {
        MelrerelService_MembersInjector.injectEventBus(melrerelService, (EventBus) this.providesEventBusProvider.get());
        MelrerelService_MembersInjector.injectDeviceManager(melrerelService, (DeviceManager) this.providesDeviceManagerProvider.get());
        MelrerelService_MembersInjector.injectSdkLifecycleManager(melrerelService, (SdkLifecycleManager) this.providesSdkLifecycleManagerProvider.get());
        MelrerelService_MembersInjector.injectAnalytics(melrerelService, (Analytics) this.provideAnalyticsProvider.get());
        MelrerelService_MembersInjector.injectAppConfigManager(melrerelService, (AppConfigManager) this.providesAppConfigManagerProvider.get());
        MelrerelService_MembersInjector.injectPushManager(melrerelService, (PushManager) this.providesPushManagerProvider.get());
        MelrerelService_MembersInjector.injectInAppManager(melrerelService, (InAppManager) this.providesInAppManagerProvider.get());
        return melrerelService;
    }

    @Override
    public AppConfigManager getAppConfigManager() {
        return (AppConfigManager) this.providesAppConfigManagerProvider.get();
    }

    @Override
    public Context getContext() {
        return (Context) this.providesContextProvider.get();
    }

    @Override
    public DeviceManager getDeviceManager() {
        return (DeviceManager) this.providesDeviceManagerProvider.get();
    }

    @Override
    public EventBus getEventBus() {
        return (EventBus) this.providesEventBusProvider.get();
    }

    @Override
    public InAppEventService getInAppEventService() {
        return (InAppEventService) this.provideInEventAppServiceProvider.get();
    }

    @Override
    public InAppManager getInAppManager() {
        return (InAppManager) this.providesInAppManagerProvider.get();
    }

    @Override
    public NetworkManager getNetworkManager() {
        return (NetworkManager) this.providesNetworkManagerProvider.get();
    }

    @Override
    public Persistence getPersistenceManager() {
        return (Persistence) this.providesPersistenceManagerProvider.get();
    }

    @Override
    public PushManager getPushManager() {
        return (PushManager) this.providesPushManagerProvider.get();
    }

    @Override
    public ServerProxyDeviceCommandStore getServerProxyDeviceCommandStore() {
        return (ServerProxyDeviceCommandStore) this.providesServerStateCaptureProvider.get();
    }

    /**
     * Delegates to injectMelrerelService and discards its return value, since the argument is
     * filled in place.
     */
    @Override
    public void inject(MelrerelService melrerelService) {
        injectMelrerelService(melrerelService);
    }

    /**
     * Each module field stays null until its setter is called. build fills in the seven that have
     * defaults and leaves servicesModule and configurationModule as given.
     */
    public static final class Builder {
        private AnalyticsModule analyticsModule;
        private AppConfigModule appConfigModule;
        private ConfigurationModule configurationModule;
        private DeviceManagerModule deviceManagerModule;
        private InAppModule inAppModule;
        private NetworkModule networkModule;
        private PersistenceModule persistenceModule;
        private PushModule pushModule;
        private ServicesModule servicesModule;

        private Builder() {
        }

        /**
         * Each setter rejects null with a NullPointerException from Objects.requireNonNull. As a
         * result, a field is either unset or holds a caller-supplied module that build will not
         * replace.
         */
        public Builder analyticsModule(AnalyticsModule analyticsModule) {
            Objects.requireNonNull(analyticsModule);
            this.analyticsModule = analyticsModule;
            return this;
        }

        public Builder appConfigModule(AppConfigModule appConfigModule) {
            Objects.requireNonNull(appConfigModule);
            this.appConfigModule = appConfigModule;
            return this;
        }

        /**
         * servicesModule and configurationModule have no default; each is passed with its class to
         * b_2.i before construction. Every other unset module gets a fresh instance. Those
         * defaults are stored in the Builder's fields, so a second build call reuses the same
         * module objects.
         */
        public ServicesComponent build() {
            b_2.i(ServicesModule.class, this.servicesModule);
            if (this.networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            if (this.persistenceModule == null) {
                this.persistenceModule = new PersistenceModule();
            }
            if (this.appConfigModule == null) {
                this.appConfigModule = new AppConfigModule();
            }
            if (this.deviceManagerModule == null) {
                this.deviceManagerModule = new DeviceManagerModule();
            }
            b_2.i(ConfigurationModule.class, this.configurationModule);
            if (this.pushModule == null) {
                this.pushModule = new PushModule();
            }
            if (this.analyticsModule == null) {
                this.analyticsModule = new AnalyticsModule();
            }
            if (this.inAppModule == null) {
                this.inAppModule = new InAppModule();
            }
            // The argument order must match the constructor's parameter order. Several parameters
            // are distinct module types, but a swap between two of them would still need to match
            // a real parameter list.
            return new DaggerServicesComponent(this.servicesModule, this.networkModule, this.persistenceModule, this.appConfigModule, this.deviceManagerModule, this.configurationModule, this.pushModule, this.analyticsModule, this.inAppModule);
        }

        public Builder configurationModule(ConfigurationModule configurationModule) {
            Objects.requireNonNull(configurationModule);
            this.configurationModule = configurationModule;
            return this;
        }

        public Builder deviceManagerModule(DeviceManagerModule deviceManagerModule) {
            Objects.requireNonNull(deviceManagerModule);
            this.deviceManagerModule = deviceManagerModule;
            return this;
        }

        public Builder inAppModule(InAppModule inAppModule) {
            Objects.requireNonNull(inAppModule);
            this.inAppModule = inAppModule;
            return this;
        }

        public Builder networkModule(NetworkModule networkModule) {
            Objects.requireNonNull(networkModule);
            this.networkModule = networkModule;
            return this;
        }

        public Builder persistenceModule(PersistenceModule persistenceModule) {
            Objects.requireNonNull(persistenceModule);
            this.persistenceModule = persistenceModule;
            return this;
        }

        public Builder pushModule(PushModule pushModule) {
            Objects.requireNonNull(pushModule);
            this.pushModule = pushModule;
            return this;
        }

        public Builder servicesModule(ServicesModule servicesModule) {
            Objects.requireNonNull(servicesModule);
            this.servicesModule = servicesModule;
            return this;
        }
    }
}
