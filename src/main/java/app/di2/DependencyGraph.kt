/*
 * Builds an object graph on top of an application component: it creates seventy-seven
 * ServiceProvider instances, each holding that component, this graph and its own index, and it
 * offers static factories that each turn one application-level dependency into one small consumer
 * object. Every factory takes the same path: call get() on one named provider of
 * singletonComponent, cast the result to a concrete type, then construct and return the wrapper.
 * The factories touch only singletonComponent, never the ServiceProvider fields or the singleton
 * wrapper. Several wrapper types have two or three factories that differ only in which dependency
 * they wrap.
 */
package app.di2

import androidx.lifecycle.k0_2
import app.auth.TaggedDelegate
import app.cart2.AccountMergeApi
import app.cart2.AddressRepository
import app.cart2.CartRepository
import app.cart2.ConsumerRepository
import app.cart2.ContentRepository
import app.cart2.CountriesService
import app.cart2.FavoriteRemoteSource
import app.cart2.GiftCardRepository
import app.cart2.IdentityService
import app.cart2.LiveOrderService
import app.cart2.MembershipRepository
import app.cart2.OrderRepository
import app.cart2.PaymentService
import app.cart2.ShopRepository
import app.cart2.StoreRemoteSource
import app.cart2.StoreRepository
import app.cart2.TelmeNiaApi
import app.cart2.TelmeNiaService
import app.di.DelegatingListener
import app.dispatch.ActionDispatcher
import app.handler.DispatchHandler
import app.holder.CartUseCase
import app.holder.ProductUseCase
import app.holder.UserUseCase
import app.presenters.ActionRouter
import adapters2.CallbackAdapter
import generated.GeneratedComponent
import app.membership.MembershipUseCase
import providers.SingletonProvider
import providers.SingletonProviderImpl
import source.ComponentSource

class DependencyGraph(
    @JvmField val singletonComponent: ApplicationComponent,
    moduleComponent: ModuleComponent,
    @JvmField val viewModelStore: k0_2
) : ComponentSource, GeneratedComponent {

    /**
     * Kotlin runs property initialisers top to bottom, so provider0 is built first and the
     * index-76 provider inside singletonProvider last, and each ServiceProvider receives this
     * graph before the graph's own construction has finished. The third argument is the only one
     * that differs between them; indices run from 0 to 76 with no gap or repeat.
     */
    @JvmField val provider0 = ServiceProvider(singletonComponent, this, 0)
    @JvmField val provider1 = ServiceProvider(singletonComponent, this, 1)
    @JvmField val provider2 = ServiceProvider(singletonComponent, this, 2)
    @JvmField val provider3 = ServiceProvider(singletonComponent, this, 3)
    @JvmField val provider4 = ServiceProvider(singletonComponent, this, 4)
    @JvmField val provider5 = ServiceProvider(singletonComponent, this, 5)
    @JvmField val provider6 = ServiceProvider(singletonComponent, this, 6)
    @JvmField val provider7 = ServiceProvider(singletonComponent, this, 7)
    @JvmField val provider8 = ServiceProvider(singletonComponent, this, 8)
    @JvmField val provider9 = ServiceProvider(singletonComponent, this, 9)
    @JvmField val provider10 = ServiceProvider(singletonComponent, this, 10)
    @JvmField val provider11 = ServiceProvider(singletonComponent, this, 11)
    @JvmField val provider12 = ServiceProvider(singletonComponent, this, 12)
    @JvmField val provider13 = ServiceProvider(singletonComponent, this, 13)
    @JvmField val provider14 = ServiceProvider(singletonComponent, this, 14)
    @JvmField val provider15 = ServiceProvider(singletonComponent, this, 15)
    @JvmField val provider16 = ServiceProvider(singletonComponent, this, 16)
    @JvmField val provider17 = ServiceProvider(singletonComponent, this, 17)
    @JvmField val provider18 = ServiceProvider(singletonComponent, this, 18)
    @JvmField val provider19 = ServiceProvider(singletonComponent, this, 19)
    @JvmField val provider20 = ServiceProvider(singletonComponent, this, 20)
    @JvmField val provider21 = ServiceProvider(singletonComponent, this, 21)
    @JvmField val provider22 = ServiceProvider(singletonComponent, this, 22)
    @JvmField val provider23 = ServiceProvider(singletonComponent, this, 23)
    @JvmField val provider24 = ServiceProvider(singletonComponent, this, 24)
    @JvmField val provider25 = ServiceProvider(singletonComponent, this, 25)
    @JvmField val provider26 = ServiceProvider(singletonComponent, this, 26)
    @JvmField val provider27 = ServiceProvider(singletonComponent, this, 27)
    @JvmField val provider28 = ServiceProvider(singletonComponent, this, 28)
    @JvmField val provider29 = ServiceProvider(singletonComponent, this, 29)
    @JvmField val provider30 = ServiceProvider(singletonComponent, this, 30)
    @JvmField val provider31 = ServiceProvider(singletonComponent, this, 31)
    @JvmField val provider32 = ServiceProvider(singletonComponent, this, 32)
    @JvmField val provider33 = ServiceProvider(singletonComponent, this, 33)
    @JvmField val provider34 = ServiceProvider(singletonComponent, this, 34)
    @JvmField val provider35 = ServiceProvider(singletonComponent, this, 35)
    @JvmField val provider36 = ServiceProvider(singletonComponent, this, 36)
    @JvmField val provider37 = ServiceProvider(singletonComponent, this, 37)
    @JvmField val provider38 = ServiceProvider(singletonComponent, this, 38)
    @JvmField val provider39 = ServiceProvider(singletonComponent, this, 39)
    @JvmField val provider40 = ServiceProvider(singletonComponent, this, 40)
    @JvmField val provider41 = ServiceProvider(singletonComponent, this, 41)
    @JvmField val provider42 = ServiceProvider(singletonComponent, this, 42)
    @JvmField val provider43 = ServiceProvider(singletonComponent, this, 43)
    @JvmField val provider44 = ServiceProvider(singletonComponent, this, 44)
    @JvmField val provider45 = ServiceProvider(singletonComponent, this, 45)
    @JvmField val provider46 = ServiceProvider(singletonComponent, this, 46)
    @JvmField val provider47 = ServiceProvider(singletonComponent, this, 47)
    @JvmField val provider48 = ServiceProvider(singletonComponent, this, 48)
    @JvmField val provider49 = ServiceProvider(singletonComponent, this, 49)
    @JvmField val provider50 = ServiceProvider(singletonComponent, this, 50)
    @JvmField val provider51 = ServiceProvider(singletonComponent, this, 51)
    @JvmField val provider52 = ServiceProvider(singletonComponent, this, 52)
    @JvmField val provider53 = ServiceProvider(singletonComponent, this, 53)
    @JvmField val provider54 = ServiceProvider(singletonComponent, this, 54)
    @JvmField val provider55 = ServiceProvider(singletonComponent, this, 55)
    @JvmField val provider56 = ServiceProvider(singletonComponent, this, 56)
    @JvmField val provider57 = ServiceProvider(singletonComponent, this, 57)
    @JvmField val provider58 = ServiceProvider(singletonComponent, this, 58)
    @JvmField val provider59 = ServiceProvider(singletonComponent, this, 59)
    @JvmField val provider60 = ServiceProvider(singletonComponent, this, 60)
    @JvmField val provider61 = ServiceProvider(singletonComponent, this, 61)
    @JvmField val provider62 = ServiceProvider(singletonComponent, this, 62)
    @JvmField val provider63 = ServiceProvider(singletonComponent, this, 63)
    @JvmField val provider64 = ServiceProvider(singletonComponent, this, 64)
    @JvmField val provider65 = ServiceProvider(singletonComponent, this, 65)
    @JvmField val provider66 = ServiceProvider(singletonComponent, this, 66)
    @JvmField val provider67 = ServiceProvider(singletonComponent, this, 67)
    @JvmField val provider68 = ServiceProvider(singletonComponent, this, 68)
    @JvmField val provider69 = ServiceProvider(singletonComponent, this, 69)
    @JvmField val provider70 = ServiceProvider(singletonComponent, this, 70)
    @JvmField val provider71 = ServiceProvider(singletonComponent, this, 71)
    @JvmField val provider72 = ServiceProvider(singletonComponent, this, 72)
    @JvmField val provider73 = ServiceProvider(singletonComponent, this, 73)
    @JvmField val provider74 = ServiceProvider(singletonComponent, this, 74)
    @JvmField val provider75 = ServiceProvider(singletonComponent, this, 75)

    // Provider 76 is only reachable through this wrapper.
    @JvmField
    val singletonProvider: SingletonProvider = ServiceProvider(singletonComponent, this, 76).let { provider ->
        SingletonProviderImpl().also {
            // Both properties are assigned inside also, before the wrapper is stored in the field,
            // so singletonProvider never holds a wrapper that lacks its scope or provider.
            it.scope = SingletonProviderImpl.SINGLETON_SCOPE
            it.provider = provider
        }
    }

    companion object {
        @JvmStatic
        fun provideDispatchHandler(graph: DependencyGraph): DispatchHandler {
            // This reads telmeNiaApiProvider. provideTelmeNiaRouter reads the separate
            // telmeNiaServiceProvider, so the two are distinct dependencies.
            val dep = graph.singletonComponent.telmeNiaApiProvider.get() as TelmeNiaApi
            // A fresh DispatchHandler is constructed on every call around whatever get() returned;
            // nothing in this graph caches the handler, so two calls yield two distinct handlers.
            return DispatchHandler(dep)
        }

        @JvmStatic
        fun provideAccountMergeDispatcher(graph: DependencyGraph): ActionDispatcher {
            // The as cast throws ClassCastException when get() returns an object of another type,
            // and a null result also fails the cast, so a mismatched provider surfaces here rather
            // than inside the wrapper.
            val dep = graph.singletonComponent.accountMergeApiProvider.get() as AccountMergeApi
            // ActionDispatcher is also built from CountriesService in provideCountriesDispatcher;
            // since both factories return the same type, callers choose the variant by which
            // factory they call.
            return ActionDispatcher(dep)
        }

        @JvmStatic
        fun provideAddressListener(graph: DependencyGraph): DelegatingListener {
            val dep = graph.singletonComponent.addressRepositoryProvider.get() as AddressRepository
            // DelegatingListener has a second factory, provideGiftCardListener, which wraps
            // GiftCardRepository instead.
            return DelegatingListener(dep)
        }

        @JvmStatic
        fun provideStoreRemoteCallbackAdapter(graph: DependencyGraph): CallbackAdapter {
            val dep = graph.singletonComponent.storeRemoteSourceProvider.get() as StoreRemoteSource
            // CallbackAdapter is likewise built twice: here over StoreRemoteSource and in
            // provideLiveOrderCallbackAdapter over LiveOrderService.
            return CallbackAdapter(dep)
        }

        @JvmStatic
        fun provideCartRepositoryUseCase(graph: DependencyGraph): CartUseCase {
            val dep = graph.singletonComponent.cartRepositoryProvider.get() as CartRepository
            // CartUseCase pairs with provideStoreCartUseCase, which wraps StoreRepository through
            // the same one-argument constructor.
            return CartUseCase(dep)
        }

        @JvmStatic
        fun provideCountriesDispatcher(graph: DependencyGraph): ActionDispatcher {
            val dep = graph.singletonComponent.countriesServiceProvider.get() as CountriesService
            return ActionDispatcher(dep)
        }

        @JvmStatic
        fun provideGiftCardListener(graph: DependencyGraph): DelegatingListener {
            val dep = graph.singletonComponent.giftCardRepositoryProvider.get() as GiftCardRepository
            return DelegatingListener(dep)
        }

        @JvmStatic
        fun provideContentRouter(graph: DependencyGraph): ActionRouter {
            // ActionRouter is built three ways: from ContentRepository, PaymentService and
            // TelmeNiaService.
            val dep = graph.singletonComponent.contentRepositoryProvider.get() as ContentRepository
            return ActionRouter(dep)
        }

        @JvmStatic
        fun provideFavoriteProductUseCase(graph: DependencyGraph): ProductUseCase {
            val dep = graph.singletonComponent.favoriteRemoteSourceProvider.get() as FavoriteRemoteSource
            // ProductUseCase is built from FavoriteRemoteSource here and from ShopRepository in
            // provideShopProductUseCase.
            return ProductUseCase(dep)
        }

        @JvmStatic
        fun provideTaggedDelegate(graph: DependencyGraph): TaggedDelegate {
            val dep = graph.singletonComponent.identityServiceProvider.get() as IdentityService
            return TaggedDelegate(dep)
        }

        @JvmStatic
        fun provideLiveOrderCallbackAdapter(graph: DependencyGraph): CallbackAdapter {
            val dep = graph.singletonComponent.liveOrderServiceProvider.get() as LiveOrderService
            // Each call yields a new CallbackAdapter around whatever the application component's
            // live-order provider returns.
            return CallbackAdapter(dep)
        }

        @JvmStatic
        fun provideMembershipUseCase(graph: DependencyGraph): MembershipUseCase {
            val dep = graph.singletonComponent.membershipRepositoryProvider.get() as MembershipRepository
            return MembershipUseCase(dep)
        }

        @JvmStatic
        fun provideOrderUseCase(graph: DependencyGraph): UserUseCase {
            // Unlike provideConsumerUseCase, this factory uses the no-argument UserUseCase
            // constructor and sets repository afterwards; the assignment happens before the
            // return, so callers always receive the use case with its OrderRepository in place.
            // The result type is UserUseCase even though the dependency is an order repository.
            val dep = graph.singletonComponent.orderRepositoryProvider.get() as OrderRepository
            val useCase = UserUseCase()
            useCase.repository = dep
            return useCase
        }

        @JvmStatic
        fun providePaymentRouter(graph: DependencyGraph): ActionRouter {
            val dep = graph.singletonComponent.paymentServiceProvider.get() as PaymentService
            // Because three factories return ActionRouter, a caller that depends on the type alone
            // cannot tell which service it received; the factory name is what selects
            // PaymentService.
            return ActionRouter(dep)
        }

        @JvmStatic
        fun provideShopProductUseCase(graph: DependencyGraph): ProductUseCase {
            val dep = graph.singletonComponent.shopRepositoryProvider.get() as ShopRepository
            return ProductUseCase(dep)
        }

        @JvmStatic
        fun provideStoreCartUseCase(graph: DependencyGraph): CartUseCase {
            val dep = graph.singletonComponent.storeRepositoryProvider.get() as StoreRepository
            return CartUseCase(dep)
        }

        @JvmStatic
        fun provideConsumerUseCase(graph: DependencyGraph): UserUseCase {
            val dep = graph.singletonComponent.consumerRepositoryProvider.get() as ConsumerRepository
            // Here the repository goes through the constructor, so the use case is complete as
            // soon as it exists.
            return UserUseCase(dep)
        }

        @JvmStatic
        fun provideTelmeNiaRouter(graph: DependencyGraph): ActionRouter {
            val dep = graph.singletonComponent.telmeNiaServiceProvider.get() as TelmeNiaService
            return ActionRouter(dep)
        }
    }
}
