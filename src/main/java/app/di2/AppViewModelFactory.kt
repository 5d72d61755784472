/*
 * Builds view models for a ViewModelProvider from the application's singleton graph. create
 * compares the requested class with each listed view-model class and fetches the repositories and
 * services it needs from the ApplicationComponent providers at that moment. It casts them to their
 * concrete types, wraps most in the holder or use-case class the constructor expects and returns
 * the new instance; any other class goes with its extras to the delegate. Many branches also draw
 * a SavedStateHandle or the screen's argument bundle from the CreationExtras. The companion finds
 * the graph through the application context, builds the factory and builds a per-activity graph on
 * the same application graph.
 */
package app.di2

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import app.activity.IdentityViewModel
import adapters2.CallbackAdapter
import app.auth.TaggedDelegate
import app.calvafen.listeners.CafeSolViewModel
import app.cart2.AccountMergeApi
import app.cart2.AddressRepository
import app.cart2.CartRepository
import app.cart2.ConsumerRepository
import app.cart2.ContentRepository
import app.cart2.CountriesService
import app.cart2.IdentityService
import app.cart2.LiveOrderService
import app.cart2.MembershipRepository
import app.cart2.PaymentService
import app.cart2.QuanomexRemoteDataSource
import app.cart2.StickerRepository
import app.cart2.StoreRemoteSource
import app.cart2.StoreRepository
import app.cart2.StripeSettingsApi
import app.di.DelegatingListener
import app.coroutines3.RepositoryHolder
import app.dispatch.ActionDispatcher
import app.holder.CartUseCase
import app.holder.UserUseCase
import app.codeverification.VerificationViewModel2
import app.hilt.fragments.ForgotPasswordViewModel
import app.login.SignInViewModel
import app.membership.MembershipUseCase
import app.membership.MembershipViewModel
import app.signup.email.SignUpViewModel
import createnewpassword.CreateNewPasswordViewModel
import app.presenters.ActionRouter
import app.shopnow.ShopNowViewModel
import identity.IdentityUseCase
import mainscreen.MainViewModel
import splash.SplashViewModel

/**
 * The app's view-model factory (the view-model map of the Hilt graph): builds each screen's view
 * model from the singleton graph's repositories; a class it does not know goes to the delegate
 * (the default factory of the activity or fragment). Activities and fragments return
 * factory(this, super.getDefaultViewModelProviderFactory()) from getDefaultViewModelProviderFactory.
 */
class AppViewModelFactory(
    private val component: ApplicationComponent,
    private val delegate: ViewModelProvider.Factory
) : ViewModelProvider.Factory {

    /**
     * Each branch must construct exactly the class it matches, because the value is typed only as
     * ViewModel and cast to T on return; a branch that built another view model would still
     * compile and fail with a ClassCastException where the caller receives it. Only the
     * CreationExtras form of create is overridden, since the branches read saved state and
     * arguments from the extras.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // The match is by Class equality, so a subclass of a listed view model is not caught here
        // and goes to the delegate. Several listed classes share a simple name across packages
        // (three IdentityViewModel, two each of MembershipViewModel, GiftCardViewModel2,
        // RegistrationViewModel, TelmeNiaViewModel and AccountDetailsViewModel), so short names
        // resolve through the imports and the others are written fully qualified; a new branch
        // must name the package it means.
        val viewModel: ViewModel = when (modelClass) {
            // One wrapper type can hold different services, and the code that later uses it casts
            // the wrapped object back: here the ActionDispatcher holds the StripeSettingsApi,
            // while in the merge and verification branches it holds the AccountMergeApi that
            // AccountMergeRequest casts its target to. A wrapper around the wrong service fails
            // only when that cast runs.
            SplashViewModel::class.java -> SplashViewModel(
                IdentityUseCase(component.identityServiceProvider.get() as IdentityService),
                ActionDispatcher(component.stripeSettingsApiProvider.get() as StripeSettingsApi)
            )
            // Arguments are positional and two share the CartUseCase type: the store repository
            // comes first, the cart repository second. Swapping them still compiles, but code that
            // casts a use case's repository back, as AddSpecialRequestCoroutine does to
            // CartRepository, would then throw at call time. StoreViewModel takes the same two in
            // the opposite order.
            MainViewModel::class.java -> MainViewModel(
                UserUseCase(component.consumerRepositoryProvider.get() as ConsumerRepository),
                CartUseCase(component.storeRepositoryProvider.get() as StoreRepository),
                CartUseCase(component.cartRepositoryProvider.get() as CartRepository),
                DelegatingListener(component.addressRepositoryProvider.get() as AddressRepository),
                UserUseCase(component.liveOrderServiceProvider.get() as LiveOrderService)
            )
            // A TaggedDelegate over the IdentityService is the wrapper PartnerLogin casts back to
            // IdentityService; the sign-in, sign-up, password and other identity branches wrap the
            // same service the same way.
            IdentityViewModel::class.java -> IdentityViewModel(
                TaggedDelegate(component.identityServiceProvider.get() as IdentityService)
            )
            // Some view models take a repository directly rather than a wrapper, as here and in
            // the QuanomexHomeViewModel, InstructionsViewModel and
            // accountdetails.AccountDetailsViewModel branches.
            ShopNowViewModel::class.java -> ShopNowViewModel(
                component.contentRepositoryProvider.get() as ContentRepository
            )
            // Seven sources in constructor order: the gift card repository goes in unwrapped,
            // while the ContentRepository is held by an ActionRouter, the same wrapping
            // StoreMapViewModel gets and whose target its loadStoreData casts back.
            CafeSolViewModel::class.java -> CafeSolViewModel(
                RepositoryHolder(component.quanomexRemoteDataSourceProvider.get() as QuanomexRemoteDataSource),
                ActionRouter(component.contentRepositoryProvider.get() as ContentRepository),
                DelegatingListener(component.addressRepositoryProvider.get() as AddressRepository),
                TaggedDelegate(component.stickerRepositoryProvider.get() as StickerRepository),
                CartUseCase(component.storeRepositoryProvider.get() as StoreRepository),
                CallbackAdapter(component.storeRemoteSourceProvider.get() as StoreRemoteSource),
                component.giftCardRepositoryProvider.get() as app.cart2.GiftCardRepository
            )
            SignInViewModel::class.java -> SignInViewModel(
                TaggedDelegate(component.identityServiceProvider.get() as IdentityService)
            )
            // createSavedStateHandle reads the SavedStateRegistryOwner, ViewModelStoreOwner and
            // default arguments from the extras, which an activity's or fragment's default extras
            // carry; a provider created with empty extras makes this branch, and every other
            // branch that calls it, throw an IllegalArgumentException.
            SignUpViewModel::class.java -> SignUpViewModel(
                TaggedDelegate(component.identityServiceProvider.get() as IdentityService),
                extras.createSavedStateHandle()
            )
            // The country list comes through an ActionDispatcher over the CountriesService, the
            // form each branch here that takes that service uses.
            signup2.SignUpViewModel2::class.java -> signup2.SignUpViewModel2(
                TaggedDelegate(component.identityServiceProvider.get() as IdentityService),
                ActionDispatcher(component.countriesServiceProvider.get() as CountriesService)
            )
            app.signup.verification.IdentityViewModel::class.java -> app.signup.verification.IdentityViewModel(
                TaggedDelegate(component.identityServiceProvider.get() as IdentityService)
            )
            ForgotPasswordViewModel::class.java -> ForgotPasswordViewModel(
                TaggedDelegate(component.identityServiceProvider.get() as IdentityService),
                ActionDispatcher(component.countriesServiceProvider.get() as CountriesService),
                extras.createSavedStateHandle()
            )
            CreateNewPasswordViewModel::class.java -> CreateNewPasswordViewModel(
                TaggedDelegate(component.identityServiceProvider.get() as IdentityService)
            )
            // This ActionDispatcher must hold the AccountMergeApi: AccountMergeRequest casts the
            // dispatcher's target to it when the merge code is sent, so any other service would
            // throw a ClassCastException only at that point.
            VerificationViewModel2::class.java -> VerificationViewModel2(
                TaggedDelegate(component.identityServiceProvider.get() as IdentityService),
                ActionDispatcher(component.accountMergeApiProvider.get() as AccountMergeApi)
            )
            // Both MembershipViewModel classes get a MembershipUseCase over the membership
            // repository and the payment service; the app.accountdetails branch builds the use
            // case from the membership repository alone.
            MembershipViewModel::class.java -> MembershipViewModel(
                MembershipUseCase(
                    component.membershipRepositoryProvider.get() as MembershipRepository,
                    component.paymentServiceProvider.get() as PaymentService
                )
            )
            app.membership2.MembershipViewModel::class.java -> app.membership2.MembershipViewModel(
                MembershipUseCase(
                    component.membershipRepositoryProvider.get() as MembershipRepository,
                    component.paymentServiceProvider.get() as PaymentService
                )
            )
            // The referral fetcher is held by a CallbackAdapter, the same wrapper the store and
            // live order sources use.
            referral.ReferralViewModel::class.java -> referral.ReferralViewModel(
                CallbackAdapter(component.referalFetcherProvider.get() as app.cart2.ReferalFetcher),
                extras.createSavedStateHandle()
            )
            app.coupon.CouponViewModel::class.java -> app.coupon.CouponViewModel(
                // The coupon jobs (LoadMapAndDeliver, LoadListAction) cast the use case's source to
                // the CouponApi.
                UserUseCase(component.couponApiProvider.get() as app.cart2.CouponApi),
                extras.createSavedStateHandle()
            )
            app.categories.CategoriesViewModel::class.java -> app.categories.CategoriesViewModel(
                CartUseCase(component.storeRepositoryProvider.get() as StoreRepository),
                CartUseCase(component.cartRepositoryProvider.get() as CartRepository),
                CallbackAdapter(component.storeRemoteSourceProvider.get() as StoreRemoteSource),
                extras.createSavedStateHandle()
            )
            // The CallbackAdapter over the LiveOrderService is the adapter
            // LiveOrderSubmitCoroutine passes to LiveOrderSubmitLambda, which takes the service
            // from adapter.first; another source here would break the live order quantity update.
            app.orderinformation.OrderInfoViewModel::class.java -> app.orderinformation.OrderInfoViewModel(
                CallbackAdapter(component.liveOrderServiceProvider.get() as LiveOrderService),
                app.holder.ProductUseCase(component.shopRepositoryProvider.get() as app.cart2.ShopRepository),
                UserUseCase(component.orderRepositoryProvider.get() as app.cart2.OrderRepository),
                extras.createSavedStateHandle()
            )
            // Here CartRepository comes before StoreRepository, the reverse of MainViewModel, so
            // each constructor's order has to be checked rather than copied from another branch.
            app.store.StoreViewModel::class.java -> app.store.StoreViewModel(
                CartUseCase(component.cartRepositoryProvider.get() as CartRepository),
                CartUseCase(component.storeRepositoryProvider.get() as StoreRepository),
                app.holder.ProductUseCase(component.shopRepositoryProvider.get() as app.cart2.ShopRepository),
                UserUseCase(component.consumerRepositoryProvider.get() as ConsumerRepository),
                CallbackAdapter(component.storeRemoteSourceProvider.get() as StoreRemoteSource),
                extras.createSavedStateHandle()
            )
            // The only branch that reads the arguments bundle itself: extras[DEFAULT_ARGS_KEY] is
            // cast to a non-null Bundle, and the order is fetched by its key and cast to
            // OrderForRateData. Without arguments, or without that key, these casts throw while
            // the view model is created, so the fragment must carry the order before its view
            // model is first requested.
            order.rate.RateOrderViewModel::class.java -> order.rate.RateOrderViewModel(
                usecases.RateShopperUseCase(component.orderRatingApiProvider.get() as app.cart2.OrderRatingApi),
                // RateOrderFragment's arguments carry the order to rate.
                (extras[DEFAULT_ARGS_KEY] as android.os.Bundle)
                    .getSerializable("tag_order_for_rate") as eu.garlatra.customer.domain.models.OrderForRateData
            )
            // DelegatingListener is built with a second argument of 0 wherever it wraps the gift
            // card repository, and with the source alone for the address repository and the tip
            // API; a new gift card branch keeps the first form.
            app.giftcard4.GiftCardCheckoutViewModel::class.java -> app.giftcard4.GiftCardCheckoutViewModel(
                DelegatingListener(component.giftCardRepositoryProvider.get() as app.cart2.GiftCardRepository, 0),
                ActionDispatcher(component.countriesServiceProvider.get() as CountriesService),
                extras.createSavedStateHandle()
            )
            // Of the two GiftCardViewModel2 classes only this one also gets the payment service,
            // held by an ActionRouter with a second argument of 0, the form each ActionRouter over
            // the PaymentService here uses.
            app.giftcard.GiftCardViewModel2::class.java -> app.giftcard.GiftCardViewModel2(
                DelegatingListener(component.giftCardRepositoryProvider.get() as app.cart2.GiftCardRepository, 0),
                ActionRouter(component.paymentServiceProvider.get() as PaymentService, 0)
            )
            app.callbacks6.GiftCardViewModel2::class.java -> app.callbacks6.GiftCardViewModel2(
                DelegatingListener(component.giftCardRepositoryProvider.get() as app.cart2.GiftCardRepository, 0),
                extras.createSavedStateHandle()
            )
            app.payment.accountmethods.PaymentViewModel::class.java -> app.payment.accountmethods.PaymentViewModel(
                ActionRouter(component.paymentServiceProvider.get() as PaymentService, 0)
            )
            app.backpress.GiftCardBasketViewModel::class.java -> app.backpress.GiftCardBasketViewModel(
                DelegatingListener(component.giftCardRepositoryProvider.get() as app.cart2.GiftCardRepository, 0),
                extras.createSavedStateHandle()
            )
            // MergeAccountViewModel further down gets the same single ActionDispatcher over the
            // AccountMergeApi.
            app.dispatch2.AccountMergeViewModel::class.java -> app.dispatch2.AccountMergeViewModel(
                ActionDispatcher(component.accountMergeApiProvider.get() as AccountMergeApi)
            )
            app.quanomex.ForceEmailViewModel::class.java -> app.quanomex.ForceEmailViewModel(
                TaggedDelegate(component.identityServiceProvider.get() as IdentityService),
                ActionDispatcher(component.accountMergeApiProvider.get() as AccountMergeApi)
            )
            // The when is typed as ViewModel, so AnimationController has to extend ViewModel for
            // this branch to compile.
            app.giftcard2.AnimationController::class.java -> app.giftcard2.AnimationController(
                DelegatingListener(component.giftCardRepositoryProvider.get() as app.cart2.GiftCardRepository, 0)
            )
            // Three different wrappers: a CallbackAdapter for the store source, a DispatchHandler
            // for the order API and an ActionRouter for the alcohol cart repository.
            app.actions.DeliveryDateViewModel::class.java -> app.actions.DeliveryDateViewModel(
                CallbackAdapter(component.storeRemoteSourceProvider.get() as StoreRemoteSource),
                app.handler.DispatchHandler(component.orderApiProvider.get() as app.cart2.OrderApi),
                ActionRouter(component.alcoholCartRepositoryProvider.get() as app.cart2.AlcoholCartRepository)
            )
            // The ProductUseCase over the FavoriteRemoteSource is the form updateFavorite expects,
            // as it casts the use case's repository to FavoriteRemoteSource.
            app.orderdetail.OrderConfirmationViewModel::class.java -> app.orderdetail.OrderConfirmationViewModel(
                UserUseCase(component.orderRepositoryProvider.get() as app.cart2.OrderRepository),
                app.holder.ProductUseCase(component.favoriteRemoteSourceProvider.get() as app.cart2.FavoriteRemoteSource)
            )
            account.addresses.PromotionsViewModel::class.java -> account.addresses.PromotionsViewModel(
                DelegatingListener(component.addressRepositoryProvider.get() as AddressRepository),
                ActionRouter(component.contentRepositoryProvider.get() as ContentRepository)
            )
            app.address.AddressViewModel::class.java -> app.address.AddressViewModel(
                ActionDispatcher(component.countriesServiceProvider.get() as CountriesService),
                TaggedDelegate(component.identityServiceProvider.get() as IdentityService),
                DelegatingListener(component.addressRepositoryProvider.get() as AddressRepository)
            )
            // The one branch that builds a repository itself, a MyOrdersRepository over the
            // ApiContext inside a MyOrdersUseCase. The order repository goes to OrderUseCase
            // without a cast, so that constructor takes the provider's own type, unlike the
            // UserUseCase wrapping of the same repository elsewhere.
            orders.MyOrdersViewModel::class.java -> orders.MyOrdersViewModel(
                myorders.MyOrdersUseCase(myorders.MyOrdersRepository(component.dependencyAh.get() as app.cart2.ApiContext)),
                ordering.OrderUseCase(component.orderRepositoryProvider.get()),
                extras.createSavedStateHandle()
            )
            // The checkout extension functions depend on this wiring: applyCoupon casts the coupon
            // use case's repository to the CouponApi, savePaymentMethod and sendRequest cast the
            // payment ActionRouter's target to the PaymentService, and updateFavorite casts the
            // ProductUseCase's repository to the FavoriteRemoteSource. The CartRepository is
            // passed twice, in a CartUseCase and in an ActionDispatcher, and all ten arguments are
            // matched by position.
            app.checkout.CheckoutViewModel::class.java -> app.checkout.CheckoutViewModel(
                CallbackAdapter(component.storeRemoteSourceProvider.get() as StoreRemoteSource),
                CartUseCase(component.cartRepositoryProvider.get() as CartRepository),
                app.handler.DispatchHandler(component.orderApiProvider.get() as app.cart2.OrderApi),
                DelegatingListener(component.dependencyZ.get() as app.cart2.AddTipApi),
                ActionRouter(component.paymentServiceProvider.get() as PaymentService, 0),
                ActionDispatcher(component.cartRepositoryProvider.get() as CartRepository),
                DelegatingListener(component.addressRepositoryProvider.get() as AddressRepository),
                UserUseCase(component.couponApiProvider.get() as app.cart2.CouponApi),
                app.holder.ProductUseCase(component.favoriteRemoteSourceProvider.get() as app.cart2.FavoriteRemoteSource),
                extras.createSavedStateHandle()
            )
            // Three pairs share a type (two ProductUseCase, two UserUseCase, two CallbackAdapter)
            // and are told apart only by position: shop before favourites, consumer before orders,
            // live orders before the store source.
            productdetails.DashboardViewModel::class.java -> productdetails.DashboardViewModel(
                app.holder.ProductUseCase(component.shopRepositoryProvider.get() as app.cart2.ShopRepository),
                UserUseCase(component.consumerRepositoryProvider.get() as ConsumerRepository),
                app.holder.ProductUseCase(component.favoriteRemoteSourceProvider.get() as app.cart2.FavoriteRemoteSource),
                CallbackAdapter(component.liveOrderServiceProvider.get() as LiveOrderService),
                UserUseCase(component.orderRepositoryProvider.get() as app.cart2.OrderRepository),
                CallbackAdapter(component.storeRemoteSourceProvider.get() as StoreRemoteSource),
                extras.createSavedStateHandle()
            )
            app.favourites.FavoritesViewModel::class.java -> app.favourites.FavoritesViewModel(
                app.holder.ProductUseCase(component.favoriteRemoteSourceProvider.get() as app.cart2.FavoriteRemoteSource),
                CartUseCase(component.cartRepositoryProvider.get() as CartRepository),
                app.holder.ProductUseCase(component.shopRepositoryProvider.get() as app.cart2.ShopRepository),
                UserUseCase(component.consumerRepositoryProvider.get() as ConsumerRepository),
                CallbackAdapter(component.storeRemoteSourceProvider.get() as StoreRemoteSource),
                extras.createSavedStateHandle()
            )
            app.events.StoreMapViewModel::class.java -> app.events.StoreMapViewModel(
                // loadStoreData casts the use case's target to the ContentRepository.
                ActionRouter(component.contentRepositoryProvider.get() as ContentRepository),
                extras.createSavedStateHandle()
            )
            // Two ActionDispatcher arguments, the CountriesService second and the
            // StripeSettingsApi fifth; swapping them compiles and fails only when one is cast
            // back.
            app.quanomex.details.RegistrationViewModel::class.java -> app.quanomex.details.RegistrationViewModel(
                telmenia.TelmeNiaUseCase(component.telmeNiaServiceProvider.get() as app.cart2.TelmeNiaService),
                ActionDispatcher(component.countriesServiceProvider.get() as CountriesService),
                app.quanomex.details.AccountDetailsUseCase(component.telmeNiaApiProvider.get() as app.cart2.TelmeNiaApi),
                IdentityUseCase(component.identityServiceProvider.get() as IdentityService),
                ActionDispatcher(component.stripeSettingsApiProvider.get() as StripeSettingsApi),
                extras.createSavedStateHandle()
            )
            app.viewmodel2.IdentityViewModel::class.java -> app.viewmodel2.IdentityViewModel(
                TaggedDelegate(component.identityServiceProvider.get() as IdentityService),
                extras.createSavedStateHandle()
            )
            // Both TelmeNiaViewModel classes and the handler2 RegistrationViewModel reach the club
            // card service through an ActionRouter, while the quanomex.details
            // RegistrationViewModel takes it in a TelmeNiaUseCase.
            app.giftcard5.TelmeNiaViewModel::class.java -> app.giftcard5.TelmeNiaViewModel(
                ActionRouter(component.telmeNiaServiceProvider.get() as app.cart2.TelmeNiaService),
                TaggedDelegate(component.identityServiceProvider.get() as IdentityService),
                extras.createSavedStateHandle()
            )
            app.handler2.RegistrationViewModel::class.java -> app.handler2.RegistrationViewModel(
                ActionDispatcher(component.countriesServiceProvider.get() as CountriesService),
                TaggedDelegate(component.identityServiceProvider.get() as IdentityService),
                ActionRouter(component.telmeNiaServiceProvider.get() as app.cart2.TelmeNiaService),
                extras.createSavedStateHandle()
            )
            app.telmenia.different.TelmeNiaViewModel::class.java -> app.telmenia.different.TelmeNiaViewModel(
                ActionRouter(component.telmeNiaServiceProvider.get() as app.cart2.TelmeNiaService),
                extras.createSavedStateHandle()
            )
            // FetchPromotionsTask calls getActiveVouchers on this holder's repository without a
            // cast, so the RepositoryHolder's repository is typed for the
            // QuanomexRemoteDataSource; CafeSolViewModel gets the same wrapper.
            app.quanomex.voucher.VoucherHistoryViewModel::class.java -> app.quanomex.voucher.VoucherHistoryViewModel(
                RepositoryHolder(component.quanomexRemoteDataSourceProvider.get() as QuanomexRemoteDataSource),
                extras.createSavedStateHandle()
            )
            // The force-update service goes to TaggedHolder uncast, so the holder takes whatever
            // type its provider declares.
            authorization.pager.AuthorizationViewModel::class.java -> authorization.pager.AuthorizationViewModel(
                app.holder.ProductUseCase(component.countryCitiesRepositoryProvider.get() as app.cart2.CountryCitiesRepository),
                app.holder.TaggedHolder(component.forceUpdateServiceProvider.get())
            )
            app.changepassword.callbacks.ChangePasswordViewModel::class.java -> app.changepassword.callbacks.ChangePasswordViewModel(
                TaggedDelegate(component.identityServiceProvider.get() as IdentityService)
            )
            // The only TaggedDelegate built with a second argument, and the only use of the phone
            // verification service, which comes from dependencyAk.
            app.phoneverification.PhoneVerificationViewModel::class.java -> app.phoneverification.PhoneVerificationViewModel(
                TaggedDelegate(component.dependencyAk.get() as app.cart2.PhoneVerificationService, 34),
                ActionDispatcher(component.countriesServiceProvider.get() as CountriesService),
                extras.createSavedStateHandle()
            )
            account.merge.MergeAccountViewModel::class.java -> account.merge.MergeAccountViewModel(
                ActionDispatcher(component.accountMergeApiProvider.get() as AccountMergeApi)
            )
            // This AccountDetailsViewModel takes the TelmeNiaApi unwrapped beside the countries
            // dispatcher; the app.accountdetails one below wraps the same API in a DispatchHandler
            // among five sources.
            accountdetails.AccountDetailsViewModel::class.java -> accountdetails.AccountDetailsViewModel(
                component.telmeNiaApiProvider.get() as app.cart2.TelmeNiaApi,
                ActionDispatcher(component.countriesServiceProvider.get() as CountriesService)
            )
            app.accountdetails.AccountDetailsViewModel::class.java -> app.accountdetails.AccountDetailsViewModel(
                ActionDispatcher(component.countriesServiceProvider.get() as CountriesService),
                UserUseCase(component.consumerRepositoryProvider.get() as ConsumerRepository),
                TaggedDelegate(component.identityServiceProvider.get() as IdentityService),
                MembershipUseCase(component.membershipRepositoryProvider.get() as MembershipRepository),
                app.handler.DispatchHandler(component.telmeNiaApiProvider.get() as app.cart2.TelmeNiaApi)
            )
            app.listeners.PreferencesViewModel::class.java -> app.listeners.PreferencesViewModel(
                app.handler.DispatchHandler(component.telmeNiaApiProvider.get() as app.cart2.TelmeNiaApi),
                TaggedDelegate(component.identityServiceProvider.get() as IdentityService),
                extras.createSavedStateHandle()
            )
            // Five services passed unwrapped, in the order consumer, live order, Stripe settings,
            // Quanomex source, content.
            app.quanomex.home.QuanomexHomeViewModel::class.java -> app.quanomex.home.QuanomexHomeViewModel(
                component.consumerRepositoryProvider.get() as ConsumerRepository,
                component.liveOrderServiceProvider.get() as LiveOrderService,
                component.stripeSettingsApiProvider.get() as StripeSettingsApi,
                component.quanomexRemoteDataSourceProvider.get() as QuanomexRemoteDataSource,
                component.contentRepositoryProvider.get() as ContentRepository
            )
            app.offers.OffersViewModel::class.java -> app.offers.OffersViewModel(
                app.domain.BannersUseCase(component.contentRepositoryProvider.get() as ContentRepository),
                extras.createSavedStateHandle()
            )
            app.quanomex.ui.WalletViewModel::class.java -> app.quanomex.ui.WalletViewModel(
                DelegatingListener(component.giftCardRepositoryProvider.get() as app.cart2.GiftCardRepository, 0),
                ActionRouter(component.contentRepositoryProvider.get() as ContentRepository),
                extras.createSavedStateHandle()
            )
            app.pelrotra.PelroTraViewModel::class.java -> app.pelrotra.PelroTraViewModel(
                CartUseCase(component.storeRepositoryProvider.get() as StoreRepository),
                extras.createSavedStateHandle()
            )
            // The SavedStateHandle comes fourth, before the store source, while most branches put
            // it last; RecommendationViewModel uses the same order.
            app.store.ui.StoreDataViewModel::class.java -> app.store.ui.StoreDataViewModel(
                CartUseCase(component.storeRepositoryProvider.get() as StoreRepository),
                UserUseCase(component.consumerRepositoryProvider.get() as ConsumerRepository),
                app.holder.ProductUseCase(component.shopRepositoryProvider.get() as app.cart2.ShopRepository),
                extras.createSavedStateHandle(),
                CallbackAdapter(component.storeRemoteSourceProvider.get() as StoreRemoteSource)
            )
            search.SearchViewModel::class.java -> search.SearchViewModel(
                app.holder.ProductUseCase(component.shopRepositoryProvider.get() as app.cart2.ShopRepository),
                UserUseCase(component.consumerRepositoryProvider.get() as ConsumerRepository),
                CartUseCase(component.storeRepositoryProvider.get() as StoreRepository),
                CallbackAdapter(component.liveOrderServiceProvider.get() as LiveOrderService),
                CallbackAdapter(component.storeRemoteSourceProvider.get() as StoreRemoteSource),
                extras.createSavedStateHandle()
            )
            // Eight sources with two CartUseCase (cart, then limited offer) and two ProductUseCase
            // (shop, then favourites); the limited-offer use case must stay in the third slot for
            // FetchAction's cast to hold.
            app.cart.CartViewModel::class.java -> app.cart.CartViewModel(
                CartUseCase(component.cartRepositoryProvider.get() as CartRepository),
                app.holder.ProductUseCase(component.shopRepositoryProvider.get() as app.cart2.ShopRepository),
                // FetchAction (the limited-offer upsell) casts its delegate to the LimitedOfferRepository.
                CartUseCase(component.limitedOfferRepositoryProvider.get() as app.cart2.LimitedOfferRepository),
                app.holder.ProductUseCase(component.favoriteRemoteSourceProvider.get() as app.cart2.FavoriteRemoteSource),
                CallbackAdapter(component.storeRemoteSourceProvider.get() as StoreRemoteSource),
                DelegatingListener(component.addressRepositoryProvider.get() as AddressRepository),
                UserUseCase(component.consumerRepositoryProvider.get() as ConsumerRepository)
            )
            app.base2.RecommendationViewModel::class.java -> app.base2.RecommendationViewModel(
                CartUseCase(component.cartRepositoryProvider.get() as CartRepository),
                UserUseCase(component.consumerRepositoryProvider.get() as ConsumerRepository),
                app.holder.ProductUseCase(component.shopRepositoryProvider.get() as app.cart2.ShopRepository),
                extras.createSavedStateHandle(),
                CallbackAdapter(component.storeRemoteSourceProvider.get() as StoreRemoteSource)
            )
            // Both instruction screens share the dependencyAj repository: NotesForShopperViewModel
            // through a UserUseCase, InstructionsViewModel unwrapped.
            eu.garlatra.customer.views.activities.noteForShopper.NotesForShopperViewModel::class.java ->
                eu.garlatra.customer.views.activities.noteForShopper.NotesForShopperViewModel(
                    UserUseCase(component.dependencyAj.get() as app.cart2.ProductInstructionsRepository)
                )
            app.callbacks2.InstructionsViewModel::class.java -> app.callbacks2.InstructionsViewModel(
                component.dependencyAj.get() as app.cart2.ProductInstructionsRepository
            )
            else -> return delegate.create(modelClass, extras)
        }
        // Unchecked cast to the requested type, correct only because each branch built the class
        // it matched; classes handled by the else branch return the delegate's result and never
        // reach this line.
        return viewModel as T
    }

    companion object {
        /** The singleton graph of the application (GarlatraApplication's component). */
        @JvmStatic
        fun applicationComponent(context: Context): ApplicationComponent =
            (context.applicationContext as BaseApplication).c() as ApplicationComponent

        /** The graph of one activity (what generatedComponent() returns for it). */
        @JvmStatic
        fun activityComponent(activity: Activity): FeatureComponent {
            // Each call looks the application graph up again and constructs a new FeatureComponent
            // around a new ModuleComponent, both given that same application graph.
            val component = applicationComponent(activity)
            return FeatureComponent(component, ModuleComponent(component))
        }

        /**
         * Returns a new factory on each call. The graph comes from context.applicationContext cast
         * to BaseApplication and from c() cast to ApplicationComponent, so the call throws a
         * ClassCastException when the application is not a BaseApplication or c() returns another
         * graph.
         */
        @JvmStatic
        fun factory(context: Context, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory =
            AppViewModelFactory(applicationComponent(context), delegate)
    }
}
