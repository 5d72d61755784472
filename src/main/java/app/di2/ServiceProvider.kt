/*
 * Builds view models on demand for an index-based provider: a ServiceProvider is created with a
 * fixed index, and each get() call switches on that index to construct one new object with its
 * dependencies. Dependencies come from three places: static DependencyGraph create methods that
 * take the factory, providers on factory.applicationComponent whose get() result is wrapped here
 * in a new use case, client or navigator object, and members of container. Many view models also
 * receive factory.savedStateHandle. Because the index never changes after construction, one
 * provider instance always yields the same kind of object.
 */
package app.di2

import about.AboutViewModel
import accountdetails.AccountDetailsViewModel
import app.dispatch2.AccountMergeViewModel
import app.address.AddressViewModel
import app.inject.Provider
import authorization.pager.AuthorizationViewModel
import barcode.BarcodeViewModel
import basket.BasketViewModel
import app.cart.CartViewModel
import app.categories.CategoriesViewModel
import app.changepassword.callbacks.ChangePasswordViewModel
import app.checkout.CheckoutViewModel
import codeverification.CodeVerificationViewModel
import coupon.CouponViewModel
import createnewpassword.CreateNewPasswordViewModel
import productdetails.DashboardViewModel
import app.actions.DeliveryDateViewModel
import document.DocumentUseCase
import domain.AnalyticsUseCase
import domain.LocalDataUseCase
import domain.RateShopperUseCase
import domain.StoreUseCase
import events.EventChannel
import favourites.FavouritesViewModel
import forceemail.ForceEmailViewModel
import app.hilt.fragments.ForgotPasswordViewModel
import giftcard.GiftCardViewModel
import giftcardbalance.GiftCardBalanceViewModel
import app.backpress.GiftCardBasketViewModel
import app.giftcard4.GiftCardCheckoutViewModel
import giftcardhistory.GiftCardHistoryViewModel
import help.HelpViewModel
import home.HomeViewModel
import identity.IdentityViewModel
import images.ImageLoader
import ingredients.IngredientsViewModel
import lastorders.LastOrdersViewModel
import app.pelrotra.PelroTraViewModel
import loyalty.LoyaltyViewModel
import app.membership.MembershipViewModel
import app.more.MoreViewModel
import navigation.Navigator
import network.NetworkClient
import news.NewsViewModel
import notifications.NotificationsViewModel
import offers.OfferDetailsViewModel
import app.offers.OffersViewModel
import onboarding.OnboardingViewModel
import app.orderdetail.OrderConfirmationViewModel
import orderdetails.OrderDetailsViewModel
import app.orderinformation.OrderInfoViewModel
import ordernotes.OrderNotesViewModel
import orders.MyOrdersViewModel
import payment.PaymentViewModel
import paymentmethods.PaymentMethodsViewModel
import app.phoneverification.PhoneVerificationViewModel
import preferences.Preferences
import productdetails.ProductDetailsViewModel
import productlist.ProductListViewModel
import products.ProductsViewModel
import profile.ProfileViewModel
import account.addresses.PromotionsViewModel
import app.rateorder.RateOrderViewModel
import app.selrilix.RatingViewModel
import selrilix.SelriLixViewModel
import receipt.ReceiptViewModel
import app.base2.RecommendationViewModel
import referral.ReferralViewModel
import registration.RegistrationViewModel
import telmenia.rewards.RewardsViewModel
import scanner.ScannerViewModel
import search.SearchViewModel
import service.AuthService
import settings.SettingsViewModel
import shoppinglist.ShoppingListViewModel
import app.shopnow.ShopNowViewModel
import signin.SignInViewModel
import signup.SignUpViewModel
import source.DataSource
import app.specialrequest.SpecialRequestViewModel
import splash.SplashViewModel
import app.store.StoreViewModel
import app.store.ui.StoreDataViewModel
import app.quanomex.storemap.StoreLocatorViewModel
import app.events.StoreMapViewModel
import substitutions.SubstitutionsViewModel
import twilio.TwilioUseCase
import telmenia.TelmeNiaViewModel
import app.quanomex.voucher.VoucherHistoryViewModel
import app.quanomex.ui.WalletViewModel

/** Creates the object bound to [index]. */
class ServiceProvider(
    @JvmField val container: ApplicationComponent,
    @JvmField val factory: DependencyGraph,
    @JvmField val index: Int
) : Provider {

    /**
     * Returns Any, so a caller must cast the result to the view model it expects, and pairing the
     * wrong index with a cast fails at the caller, not here. Nothing is cached in this class: each
     * call runs a constructor again, so two calls give two distinct objects even when the factory
     * methods they call hand back shared dependencies.
     */
    override fun get(): Any {
        // Branches run from 0 to 76 without gaps. Any other index falls to else and throws
        // AssertionError carrying that index, so adding a view model means adding a new branch
        // number and building providers with it.
        return when (index) {
            0 -> PromotionsViewModel(
                DependencyGraph.createNavigator(factory),
                DependencyGraph.createAuthService(factory)
            )

            // Takes the same five dependencies in the same order as ProfileViewModel at index 3.
            // Changing one list does not change the other.
            1 -> AccountDetailsViewModel(
                DependencyGraph.createNetworkClient(factory),
                DependencyGraph.createLocalRepository(factory),
                DependencyGraph.createImageLoader(factory),
                DependencyGraph.createDataSource(factory),
                DependencyGraph.createDocumentUseCase(factory)
            )

            2 -> AddressViewModel(
                DependencyGraph.createOrderService(factory)
            )

            3 -> ProfileViewModel(
                DependencyGraph.createNetworkClient(factory),
                DependencyGraph.createLocalRepository(factory),
                DependencyGraph.createImageLoader(factory),
                DependencyGraph.createDataSource(factory),
                DependencyGraph.createDocumentUseCase(factory)
            )

            4 -> RecommendationViewModel(
                DependencyGraph.createNetworkClient(factory),
                DependencyGraph.createImageLoader(factory),
                DependencyGraph.createNavigator(factory)
            )

            5 -> MoreViewModel(
                DependencyGraph.createNavigator(factory)
            )

            // Mixes sources: the store repository comes from factory.applicationComponent while
            // the rate-shopper repository comes from container. Each is wrapped in a new use case
            // built here.
            6 -> RatingViewModel(
                StoreUseCase(factory.applicationComponent.storeRepositoryProvider.get()),
                RateShopperUseCase(container.rateShopperRepositoryProvider.get())
            )

            7 -> IdentityViewModel(
                DependencyGraph.createImageLoader(factory)
            )

            8 -> SignInViewModel(
                DependencyGraph.createImageLoader(factory)
            )

            // Here DocumentUseCase and AuthService are built directly around repository providers,
            // whereas other branches obtain them through DependencyGraph.createDocumentUseCase and
            // createAuthService.
            9 -> CartViewModel(
                DependencyGraph.createPreferences(factory),
                DocumentUseCase(factory.applicationComponent.documentRepositoryProvider.get()),
                AuthService(factory.applicationComponent.authRepositoryProvider.get())
            )

            10 -> {
                // The use case is still resolved although the view model takes no arguments.
                container.rateShopperUseCase()
                val viewModel = RateOrderViewModel()
                EventChannel()
                viewModel
            }

            // Kotlin evaluates the seven arguments left to right, so the factory calls run in
            // exactly this order; reordering the arguments also reorders these calls.
            11 -> CategoriesViewModel(
                DependencyGraph.createAnalytics(factory),
                DependencyGraph.createTokenStore(factory),
                AnalyticsUseCase(factory.applicationComponent.analyticsRepositoryProvider.get()),
                DependencyGraph.createCartStore(factory),
                DependencyGraph.createPreferences(factory),
                DependencyGraph.createNavigator(factory),
                DependencyGraph.createLocalRepository(factory)
            )

            // Three factory-made dependencies come first and the saved-state handle is the last
            // argument.
            12 -> ChangePasswordViewModel(
                DependencyGraph.createCacheClient(factory),
                DependencyGraph.createAnalytics(factory),
                DependencyGraph.createPreferences(factory),
                factory.savedStateHandle
            )

            13 -> CodeVerificationViewModel(
                DependencyGraph.createImageLoader(factory)
            )

            14 -> {
                // The dependencies are still resolved although the view model takes no arguments.
                TwilioUseCase.DEFAULT
                factory.applicationComponent.twilioRepositoryProvider.get()
                TwilioUseCase(28)
                val viewModel = PhoneVerificationViewModel()
                EventChannel()
                viewModel
            }

            // Receives only the saved-state handle, so no dependency is resolved for this index.
            15 -> AccountMergeViewModel(factory.savedStateHandle)

            // Two Navigator values are passed: one built here around routeRepositoryProvider and
            // one from createNavigator. They are the fourth and seventh arguments, so keep those
            // positions when editing.
            16 -> DashboardViewModel(
                DependencyGraph.createPreferences(factory),
                DependencyGraph.createAnalytics(factory),
                DocumentUseCase(factory.applicationComponent.documentRepositoryProvider.get()),
                Navigator(factory.applicationComponent.routeRepositoryProvider.get()),
                DependencyGraph.createOrderService(factory),
                DataSource(factory.applicationComponent.sourceRepositoryProvider.get()),
                DependencyGraph.createNavigator(factory),
                LocalDataUseCase(factory.applicationComponent.localDataRepositoryProvider.get()),
                DependencyGraph.createCartStore(factory),
                factory.savedStateHandle
            )

            17 -> CouponViewModel(
                LocalDataUseCase(factory.applicationComponent.localDataRepositoryProvider.get()),
                factory.savedStateHandle
            )

            18 -> ForceEmailViewModel(
                DependencyGraph.createImageLoader(factory)
            )

            19 -> CreateNewPasswordViewModel(
                LocalDataUseCase(factory.applicationComponent.localDataRepositoryProvider.get())
            )

            20 -> HomeViewModel(
                DependencyGraph.createImageLoader(factory),
                factory.savedStateHandle
            )

            21 -> SignUpViewModel(
                DependencyGraph.createConfig(factory),
                factory.savedStateHandle
            )

            22 -> StoreLocatorViewModel(
                DependencyGraph.createConfig(factory),
                factory.savedStateHandle
            )

            // Wallet and voucher history at index 24 both start with createConfig; only the wallet
            // adds the order service.
            23 -> WalletViewModel(
                DependencyGraph.createConfig(factory),
                DependencyGraph.createOrderService(factory)
            )

            24 -> VoucherHistoryViewModel(
                DependencyGraph.createConfig(factory)
            )

            25 -> GiftCardViewModel(
                DependencyGraph.createConfig(factory),
                DependencyGraph.createNetworkClient(factory),
                factory.savedStateHandle
            )

            // NetworkClient is wrapped around networkRepositoryProvider here instead of coming
            // from createNetworkClient. The source configuration is read from container through
            // ApplicationComponent.createSourceConfig.
            26 -> StoreMapViewModel(
                DependencyGraph.createLocalRepository(factory),
                NetworkClient(factory.applicationComponent.networkRepositoryProvider.get()),
                DependencyGraph.createSyncService(factory),
                DependencyGraph.createTokenStore(factory),
                ApplicationComponent.createSourceConfig(container),
                DependencyGraph.createAuthService(factory)
            )

            27 -> FavouritesViewModel(factory.savedStateHandle)

            28 -> GiftCardBasketViewModel(
                DependencyGraph.createCardRepository(factory)
            )

            // The card repository is created before the image loader even though it is the second
            // argument. Inlining it would make createImageLoader run first.
            29 -> {
                val cardRepository = DependencyGraph.createCardRepository(factory)
                GiftCardCheckoutViewModel(
                    DependencyGraph.createImageLoader(factory),
                    cardRepository
                )
            }

            // Same hoisting as index 29, so createCardRepository runs before createImageLoader.
            30 -> {
                val cardRepository = DependencyGraph.createCardRepository(factory)
                GiftCardBalanceViewModel(
                    DependencyGraph.createImageLoader(factory),
                    cardRepository
                )
            }

            31 -> GiftCardHistoryViewModel(
                DependencyGraph.createCardRepository(factory)
            )

            32 -> RegistrationViewModel(factory.savedStateHandle)

            // Builds its ImageLoader from imageRepositoryProvider rather than from
            // createImageLoader, and takes source configuration from container. The remaining four
            // arguments come from DependencyGraph.
            33 -> SearchViewModel(
                ApplicationComponent.createSourceConfig(container),
                DependencyGraph.createAuthService(factory),
                DependencyGraph.createNavigator(factory),
                ImageLoader(factory.applicationComponent.imageRepositoryProvider.get()),
                DependencyGraph.createCacheClient(factory),
                DependencyGraph.createPreferences(factory)
            )

            34 -> ForgotPasswordViewModel(factory.savedStateHandle)

            35 -> NotificationsViewModel(
                DependencyGraph.createImageLoader(factory),
                factory.savedStateHandle
            )

            36 -> MembershipViewModel(
                DependencyGraph.createImageLoader(factory),
                factory.savedStateHandle
            )

            37 -> OffersViewModel(
                DependencyGraph.createConfig(factory),
                factory.savedStateHandle
            )

            // Takes no constructor arguments, so nothing from factory or container is touched for
            // this index.
            38 -> OfferDetailsViewModel()

            39 -> OrderConfirmationViewModel(
                DependencyGraph.createConfig(factory),
                DependencyGraph.createAuthService(factory),
                factory.savedStateHandle
            )

            // Receives two NetworkClient values as the second and fifth arguments: one from
            // createNetworkClient and one wrapped around networkRepositoryProvider.
            40 -> OrderInfoViewModel(
                DependencyGraph.createUserRepository(factory),
                DependencyGraph.createNetworkClient(factory),
                DependencyGraph.createDocumentUseCase(factory),
                DependencyGraph.createImageLoader(factory),
                NetworkClient(factory.applicationComponent.networkRepositoryProvider.get()),
                factory.savedStateHandle
            )

            41 -> ShopNowViewModel(
                DependencyGraph.createCartStore(factory),
                DependencyGraph.createAnalytics(factory),
                DependencyGraph.createTokenStore(factory),
                DependencyGraph.createLocalRepository(factory),
                DependencyGraph.createPreferences(factory),
                factory.savedStateHandle
            )

            42 -> SpecialRequestViewModel(
                DependencyGraph.createImageLoader(factory),
                DependencyGraph.createNetworkClient(factory),
                factory.savedStateHandle
            )

            43 -> StoreViewModel(
                DependencyGraph.createImageLoader(factory),
                factory.savedStateHandle
            )

            // The locals fix the creation order. Local repository, analytics, cache client, sync
            // service and navigator are resolved first, then the Twilio steps run, and the image
            // loader comes last as the seventh argument.
            44 -> {
                val localRepository = DependencyGraph.createLocalRepository(factory)
                val analytics = DependencyGraph.createAnalytics(factory)
                val cacheClient = DependencyGraph.createCacheClient(factory)
                val syncService = DependencyGraph.createSyncService(factory)
                val navigator = DependencyGraph.createNavigator(factory)
                // The repository is resolved before the use case is created.
                TwilioUseCase.DEFAULT
                factory.applicationComponent.twilioRepositoryProvider.get()
                val twilioUseCase = TwilioUseCase(28)
                CheckoutViewModel(
                    localRepository,
                    analytics,
                    cacheClient,
                    syncService,
                    navigator,
                    twilioUseCase,
                    DependencyGraph.createImageLoader(factory),
                    factory.savedStateHandle
                )
            }

            45 -> StoreDataViewModel(
                DependencyGraph.createDataSource(factory)
            )

            46 -> PelroTraViewModel(
                DependencyGraph.createDataSource(factory),
                DependencyGraph.createOrderService(factory),
                factory.savedStateHandle
            )

            // The NetworkClient here wraps remoteRepositoryProvider, not networkRepositoryProvider
            // as at indices 26, 40 and 64.
            47 -> TelmeNiaViewModel(
                NetworkClient(factory.applicationComponent.remoteRepositoryProvider.get()),
                DependencyGraph.createSessionRepository(factory),
                factory.savedStateHandle
            )

            48 -> AuthorizationViewModel(factory.savedStateHandle)

            // The Navigator wraps destinationRepositoryProvider, unlike index 16, which wraps
            // routeRepositoryProvider.
            49 -> ReferralViewModel(
                Navigator(factory.applicationComponent.destinationRepositoryProvider.get())
            )

            50 -> RewardsViewModel(
                DependencyGraph.createAuthService(factory),
                factory.savedStateHandle
            )

            51 -> MyOrdersViewModel(
                DependencyGraph.createSessionRepository(factory),
                DependencyGraph.createCartStore(factory)
            )

            52 -> DeliveryDateViewModel(
                DependencyGraph.createSyncService(factory),
                DependencyGraph.createTokenStore(factory),
                DependencyGraph.createSessionRepository(factory),
                factory.savedStateHandle
            )

            // createNetworkClient runs before mediaRepositoryProvider.get(), which is the reverse
            // of the argument order.
            53 -> {
                val networkClient = DependencyGraph.createNetworkClient(factory)
                PaymentViewModel(
                    ImageLoader(factory.applicationComponent.mediaRepositoryProvider.get()),
                    networkClient,
                    factory.savedStateHandle
                )
            }

            54 -> PaymentMethodsViewModel(
                DependencyGraph.createDocumentUseCase(factory),
                DependencyGraph.createImageLoader(factory),
                factory.savedStateHandle
            )

            // Shares token store, local repository, sync service and preferences with
            // ProductsViewModel at index 59. It takes cart store and session repository where that
            // one takes a cache client.
            55 -> BasketViewModel(
                DependencyGraph.createTokenStore(factory),
                DependencyGraph.createLocalRepository(factory),
                DependencyGraph.createCartStore(factory),
                DependencyGraph.createSyncService(factory),
                DependencyGraph.createSessionRepository(factory),
                DependencyGraph.createPreferences(factory),
                factory.savedStateHandle
            )

            // The rate-shopper use case comes from container.rateShopperUseCase(), as in index 10.
            // Index 6 instead builds it around a repository provider.
            56 -> SelriLixViewModel(container.rateShopperUseCase())

            // Dependencies are created in the order token store, preferences, local repository,
            // analytics, then passed in a different order. The constructor's parameter order
            // decides which argument is which, with the saved-state handle fourth.
            57 -> {
                val tokenStore = DependencyGraph.createTokenStore(factory)
                val preferences = DependencyGraph.createPreferences(factory)
                val localRepository = DependencyGraph.createLocalRepository(factory)
                val analytics = DependencyGraph.createAnalytics(factory)
                ProductListViewModel(
                    analytics,
                    localRepository,
                    tokenStore,
                    factory.savedStateHandle,
                    preferences
                )
            }

            // Preferences is built around preferencesRepositoryProvider rather than coming from
            // createPreferences as in most other branches.
            58 -> ProductDetailsViewModel(
                Preferences(factory.applicationComponent.preferencesRepositoryProvider.get()),
                factory.savedStateHandle
            )

            59 -> ProductsViewModel(
                DependencyGraph.createTokenStore(factory),
                DependencyGraph.createLocalRepository(factory),
                DependencyGraph.createCacheClient(factory),
                DependencyGraph.createSyncService(factory),
                DependencyGraph.createPreferences(factory),
                factory.savedStateHandle
            )

            // Each parameter receives its own createAuthService call, so that factory method runs
            // twice. Whether both arguments are one object depends on that method.
            60 -> ReceiptViewModel(
                DependencyGraph.createAuthService(factory),
                DependencyGraph.createAuthService(factory)
            )

            61 -> OrderDetailsViewModel(
                DependencyGraph.createImageLoader(factory),
                DependencyGraph.createNetworkClient(factory)
            )

            62 -> OrderNotesViewModel(
                DependencyGraph.createImageLoader(factory),
                DependencyGraph.createNetworkClient(factory)
            )

            63 -> LastOrdersViewModel(
                DependencyGraph.createAnalytics(factory),
                factory.savedStateHandle
            )

            64 -> IngredientsViewModel(
                DependencyGraph.createImageLoader(factory),
                NetworkClient(factory.applicationComponent.networkRepositoryProvider.get())
            )

            65 -> ShoppingListViewModel(
                DependencyGraph.createAnalytics(factory),
                DependencyGraph.createCacheClient(factory),
                DependencyGraph.createTokenStore(factory),
                DependencyGraph.createLocalRepository(factory),
                DependencyGraph.createPreferences(factory),
                factory.savedStateHandle
            )

            // Creation order is cache client, token store, local repository, preferences. The
            // constructor takes local repository before token store and the saved-state handle
            // fourth.
            66 -> {
                val cacheClient = DependencyGraph.createCacheClient(factory)
                val tokenStore = DependencyGraph.createTokenStore(factory)
                val localRepository = DependencyGraph.createLocalRepository(factory)
                val preferences = DependencyGraph.createPreferences(factory)
                SubstitutionsViewModel(
                    cacheClient,
                    localRepository,
                    tokenStore,
                    factory.savedStateHandle,
                    preferences
                )
            }

            67 -> SettingsViewModel(
                DependencyGraph.createCacheClient(factory),
                factory.savedStateHandle
            )

            68 -> AboutViewModel(factory.savedStateHandle)

            69 -> HelpViewModel(factory.savedStateHandle)

            70 -> {
                NewsViewModel.DEFAULT
                NewsViewModel(
                    DependencyGraph.createAuthService(factory),
                    factory.savedStateHandle
                )
            }

            71 -> LoyaltyViewModel(
                DependencyGraph.createUserRepository(factory),
                factory.savedStateHandle
            )

            72 -> ScannerViewModel(
                DependencyGraph.createNetworkClient(factory),
                DependencyGraph.createImageLoader(factory),
                DependencyGraph.createUserRepository(factory),
                factory.savedStateHandle
            )

            73 -> BarcodeViewModel(
                DependencyGraph.createUserRepository(factory),
                DependencyGraph.createImageLoader(factory),
                factory.savedStateHandle
            )

            // Onboarding and splash at index 75 take the same two arguments: source configuration
            // from container and the saved-state handle.
            74 -> OnboardingViewModel(
                ApplicationComponent.createSourceConfig(container),
                factory.savedStateHandle
            )

            75 -> SplashViewModel(
                ApplicationComponent.createSourceConfig(container),
                factory.savedStateHandle
            )

            // Unlike every other branch, this one passes the provider itself instead of resolved
            // dependencies. The holder reaches container, factory and index through it.
            76 -> ComponentHolder(this)
            else -> throw AssertionError(index)
        }
    }
}
