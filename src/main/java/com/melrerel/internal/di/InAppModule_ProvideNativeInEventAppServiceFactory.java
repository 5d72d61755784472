/*
 * Produces a NativeInAppEventService from an InAppModule and six Tensor fields. Each get()
 * resolves the Tensors in parameter order, casts their values, and forwards them to the static
 * provideNativeInEventAppService. That method calls the module's method of the same name and
 * passes the result to Logger2.checkNotNull with the non-@Nullable @Provides message before
 * returning it. Callers that already hold the six dependencies can use the static method and
 * bypass the Tensors.
 */
package com.melrerel.internal.di;

import provider.Tensor;

import android.content.Context;

import com.melrerel.internal.device.DeviceManager;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.inapp.NativeInAppEventService;
import com.melrerel.internal.inapp.api.DMCDeviceRequestFactoryProducer;
import com.melrerel.internal.network.NetworkManager;

import util.Logger2;

import javax.net.ssl.SSLSocketFactory;

import factory.ImageClickListener;

public final class InAppModule_ProvideNativeInEventAppServiceFactory implements ImageClickListener {
  private final InAppModule module;

  private final Tensor contextProvider;

  private final Tensor deviceManagerProvider;

  private final Tensor eventBusProvider;

  private final Tensor networkManagerProvider;

  /**
   * Its value is cast to DMCDeviceRequestFactoryProducer in get(), the same producer type the
   * InAppEventService factory uses; a value of any other type fails there with ClassCastException.
   */
  private final Tensor nativeInAppRequestFactoryProducerProvider;

  private final Tensor sslSocketFactoryProvider;

  /**
   * Every parameter is a Tensor, so the compiler cannot catch two of them passed in the wrong
   * order; a swap shows up only when get() casts and throws ClassCastException.
   */
  public InAppModule_ProvideNativeInEventAppServiceFactory(InAppModule module,
      Tensor contextProvider, Tensor deviceManagerProvider,
      Tensor eventBusProvider, Tensor networkManagerProvider,
      Tensor nativeInAppRequestFactoryProducerProvider,
      Tensor sslSocketFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.nativeInAppRequestFactoryProducerProvider = nativeInAppRequestFactoryProducerProvider;
    this.sslSocketFactoryProvider = sslSocketFactoryProvider;
  }

  @Override
  public NativeInAppEventService get() {
    return provideNativeInEventAppService(module, (Context) contextProvider.get(), (DeviceManager) deviceManagerProvider.get(), (EventBus) eventBusProvider.get(), (NetworkManager) networkManagerProvider.get(), (DMCDeviceRequestFactoryProducer) nativeInAppRequestFactoryProducerProvider.get(), (SSLSocketFactory) sslSocketFactoryProvider.get());
  }

  public static InAppModule_ProvideNativeInEventAppServiceFactory create(InAppModule module,
      Tensor contextProvider, Tensor deviceManagerProvider,
      Tensor eventBusProvider, Tensor networkManagerProvider,
      Tensor nativeInAppRequestFactoryProducerProvider,
      Tensor sslSocketFactoryProvider) {
    return new InAppModule_ProvideNativeInEventAppServiceFactory(module, contextProvider, deviceManagerProvider, eventBusProvider, networkManagerProvider, nativeInAppRequestFactoryProducerProvider, sslSocketFactoryProvider);
  }

  public static NativeInAppEventService provideNativeInEventAppService(InAppModule instance,
      Context context, DeviceManager deviceManager, EventBus eventBus,
      NetworkManager networkManager,
      DMCDeviceRequestFactoryProducer nativeInAppRequestFactoryProducer,
      SSLSocketFactory sslSocketFactory) {
    // Nothing is cached here: each call returns whatever the module's
    // provideNativeInEventAppService builds for these arguments.
    NativeInAppEventService service = instance.provideNativeInEventAppService(context, deviceManager, eventBus, networkManager, nativeInAppRequestFactoryProducer, sslSocketFactory);
    Logger2.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
    return service;
  }
}
