/*
 * Turns six Tensor-held dependencies into an InAppEventService. get() reads each Tensor and casts
 * its value to Context, DeviceManager, EventBus, NetworkManager, DMCDeviceRequestFactoryProducer
 * or SSLSocketFactory. It passes them with the stored InAppModule to the static
 * provideInEventAppService. That method asks the module for the service and runs the result
 * through Logger2.checkNotNull before returning it. Callers that already hold the dependencies can
 * call the static method directly, and create is a plain static route to the constructor.
 */
package com.melrerel.internal.di;

import provider.Tensor;

import android.content.Context;

import com.melrerel.internal.device.DeviceManager;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.inapp.InAppEventService;
import com.melrerel.internal.inapp.api.DMCDeviceRequestFactoryProducer;
import com.melrerel.internal.network.NetworkManager;

import util.Logger2;

import javax.net.ssl.SSLSocketFactory;

import factory.ImageClickListener;

public final class InAppModule_ProvideInEventAppServiceFactory implements ImageClickListener {
  private final InAppModule module;

  /**
   * The Tensor fields are only read inside get(), so nothing is resolved at construction; whether
   * repeated get() calls see the same objects depends on the Tensor, not on this class.
   */
  private final Tensor contextProvider;

  private final Tensor deviceManagerProvider;

  private final Tensor eventBusProvider;

  private final Tensor networkManagerProvider;

  private final Tensor dmcNetworkRequestProducerProvider;

  private final Tensor sslSocketFactoryProvider;

  public InAppModule_ProvideInEventAppServiceFactory(InAppModule module,
      Tensor contextProvider, Tensor deviceManagerProvider,
      Tensor eventBusProvider, Tensor networkManagerProvider,
      Tensor dmcNetworkRequestProducerProvider,
      Tensor sslSocketFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.dmcNetworkRequestProducerProvider = dmcNetworkRequestProducerProvider;
    this.sslSocketFactoryProvider = sslSocketFactoryProvider;
  }

  @Override
  public InAppEventService get() {
    // Arguments are evaluated left to right, so the Tensors are queried in parameter order; a
    // value of the wrong type stops here with ClassCastException before the module is called.
    return provideInEventAppService(module, (Context) contextProvider.get(), (DeviceManager) deviceManagerProvider.get(), (EventBus) eventBusProvider.get(), (NetworkManager) networkManagerProvider.get(), (DMCDeviceRequestFactoryProducer) dmcNetworkRequestProducerProvider.get(), (SSLSocketFactory) sslSocketFactoryProvider.get());
  }

  public static InAppModule_ProvideInEventAppServiceFactory create(InAppModule module,
      Tensor contextProvider, Tensor deviceManagerProvider,
      Tensor eventBusProvider, Tensor networkManagerProvider,
      Tensor dmcNetworkRequestProducerProvider,
      Tensor sslSocketFactoryProvider) {
    return new InAppModule_ProvideInEventAppServiceFactory(module, contextProvider, deviceManagerProvider, eventBusProvider, networkManagerProvider, dmcNetworkRequestProducerProvider, sslSocketFactoryProvider);
  }

  public static InAppEventService provideInEventAppService(InAppModule instance, Context context,
      DeviceManager deviceManager, EventBus eventBus, NetworkManager networkManager,
      DMCDeviceRequestFactoryProducer networkRequestFactoryProducer,
      SSLSocketFactory sslSocketFactory) {
    // The service comes only from InAppModule and nothing here caches it, so each call returns
    // whatever the module builds for these arguments.
    InAppEventService service = instance.provideInEventAppService(context, deviceManager, eventBus, networkManager, networkRequestFactoryProducer, sslSocketFactory);
    Logger2.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
    return service;
  }
}
