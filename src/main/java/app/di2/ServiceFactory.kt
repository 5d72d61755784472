/*
 * Builds one of 36 network-facing services or repositories on demand, chosen by the integer given
 * at construction. Each call to get evaluates the index again and constructs a new object. Index 2
 * instead wraps this factory in a SubComponentHolder, and every other valid index passes the same
 * two appModule values, provideApiResults and provideTokenInterceptor, to a constructor. Callers
 * receive Any? and must cast to the type that belongs to their index, so the number-to-type
 * mapping is the contract between this factory and its users.
 */
package app.di2

import app.cart2.AccountMergeApi
import app.cart2.AddTipApi
import app.cart2.AddressRepository
import app.cart2.AdditionalProductsRemover
import app.cart2.AlcoholCartRepository
import app.cart2.ApiContext
import app.cart2.CartRepository
import app.cart2.ConsumerRepository
import app.cart2.ContentRepository
import app.cart2.CountriesService
import app.cart2.CountryCitiesRepository
import app.cart2.CouponApi
import app.cart2.FavoriteRemoteSource
import app.cart2.ForceUpdateService
import app.cart2.GiftCardRepository
import app.cart2.IdentityService
import app.cart2.LimitedOfferRepository
import app.cart2.LiveOrderService
import app.cart2.MembershipRepository
import app.cart2.OrderApi
import app.cart2.OrderRatingApi
import app.cart2.OrderRepository
import app.cart2.PaymentService
import app.cart2.PhoneVerificationService
import app.cart2.ProductInstructionsRepository
import app.cart2.ReferalFetcher
import app.cart2.QuanomexRemoteDataSource
import app.cart2.ReviewApi
import app.cart2.ShopRepository
import app.cart2.StickerRepository
import app.cart2.StoreRemoteSource
import app.cart2.StoreRepository
import app.cart2.StripeSettingsApi
import app.cart2.TelmeNiaApi
import app.cart2.TelmeNiaService
import app.provider.ValueProvider

/**
 * Both properties are fixed for the factory's lifetime, so one instance always yields the same
 * type; a caller needing two types needs two factories, and a bad index fails only when get is
 * first called.
 */
class ServiceFactory(val applicationComponent: ApplicationComponent, private val i: Int) : ValueProvider<Any?> {
    /**
     * Nothing is cached here: two get calls on one factory build two separate objects, while
     * whether the two providers return shared instances depends on appModule.
     */
    override fun get(): Any? = when (i) {
        0 ->
            with (applicationComponent) {
                with (appModule) {
                    // Arguments are evaluated left to right, so provideApiResults runs before
                    // provideTokenInterceptor on every build.
                    OrderRatingApi(
                        provideApiResults(),
                        provideTokenInterceptor()
                    )
                }
            }
        1 ->
            with (applicationComponent) {
                with (appModule) {
                    // ForceUpdateService is built from the same pair of values as OrderRatingApi;
                    // only the index separates them.
                    ForceUpdateService(
                        provideApiResults(),
                        provideTokenInterceptor()
                    )
                }
            }
        // This is the one branch that calls no provider; it hands this factory itself to the
        // holder, so the result keeps a reference to the factory and its component.
        2 ->
            SubComponentHolder(this)
        3 ->
            with (applicationComponent) {
                with (appModule) {
                    // Renumbering any branch changes what every caller holding that number
                    // receives, and the mismatch shows up only as a failed cast at the caller, not
                    // here.
                    QuanomexRemoteDataSource(
                        provideApiResults(),
                        provideTokenInterceptor()
                    )
                }
            }
        4 ->
            with (applicationComponent) {
                with (appModule) {
                    StripeSettingsApi(
                        provideApiResults(),
                        provideTokenInterceptor()
                    )
                }
            }
        5 ->
            with (applicationComponent) {
                with (appModule) {
                    ConsumerRepository(
                        provideApiResults(),
                        provideTokenInterceptor()
                    )
                }
            }
        6 ->
            with (applicationComponent) {
                with (appModule) {
                    AddressRepository(
                        provideApiResults(),
                        provideTokenInterceptor()
                    )
                }
            }
        7 ->
            with (applicationComponent) {
                with (appModule) {
                    ContentRepository(
                        provideApiResults(),
                        provideTokenInterceptor()
                    )
                }
            }
        8 ->
            with (applicationComponent) {
                with (appModule) {
                    CountriesService(
                        provideApiResults(),
                        provideTokenInterceptor()
                    )
                }
            }
        9 ->
            with (applicationComponent) {
                with (appModule) {
                    IdentityService(
                        provideApiResults(),
                        provideTokenInterceptor()
                    )
                }
            }
        10 ->
            with (applicationComponent) {
                with (appModule) {
                    MembershipRepository(
                        provideApiResults(),
                        provideTokenInterceptor()
                    )
                }
            }
        // TelmeNiaApi is index 11, and TelmeNiaService is a different type at index 30.
        11 ->
            with (applicationComponent) {
                with (appModule) {
                    TelmeNiaApi(
                        provideApiResults(),
                        provideTokenInterceptor()
                    )
                }
            }
        12 ->
            with (applicationComponent) {
                with (appModule) {
                    PaymentService(
                        provideApiResults(),
                        provideTokenInterceptor()
                    )
                }
            }
        13 ->
            with (applicationComponent) {
                with (appModule) {
                    CountryCitiesRepository(
                        provideApiResults(),
                        provideTokenInterceptor()
                    )
                }
            }
        14 ->
            with (applicationComponent) {
                with (appModule) {
                    // StoreRemoteSource at 14 and StoreRepository at 21 are separate types, so the
                    // two indexes are not interchangeable.
                    StoreRemoteSource(
                        provideApiResults(),
                        provideTokenInterceptor()
                    )
                }
            }
        15 ->
            with (applicationComponent) {
                with (appModule) {
                    // OrderRatingApi at 0, OrderApi at 15 and OrderRepository at 32 are three
                    // distinct types built from identical arguments.
                    OrderApi(
                        provideApiResults(),
                        provideTokenInterceptor()
                    )
                }
            }
        16 ->
            with (applicationComponent) {
                with (appModule) {
                    // AlcoholCartRepository at 16 is a separate type from CartRepository at 17.
                    AlcoholCartRepository(
                        provideApiResults(),
                        provideTokenInterceptor()
                    )
                }
            }
        17 ->
            with (applicationComponent) {
                with (appModule) {
                    CartRepository(
                        provideApiResults(),
                        provideTokenInterceptor()
                    )
                }
            }
        18 ->
            with (applicationComponent) {
                with (appModule) {
                    ShopRepository(
                        provideApiResults(),
                        provideTokenInterceptor()
                    )
                }
            }
        19 ->
            with (applicationComponent) {
                with (appModule) {
                    LimitedOfferRepository(
                        provideApiResults(),
                        provideTokenInterceptor()
                    )
                }
            }
        20 ->
            with (applicationComponent) {
                with (appModule) {
                    FavoriteRemoteSource(
                        provideApiResults(),
                        provideTokenInterceptor()
                    )
                }
            }
        21 ->
            with (applicationComponent) {
                with (appModule) {
                    StoreRepository(
                        provideApiResults(),
                        provideTokenInterceptor()
                    )
                }
            }
        22 ->
            with (applicationComponent) {
                with (appModule) {
                    ReviewApi(
                        provideApiResults(),
                        provideTokenInterceptor()
                    )
                }
            }
        23 ->
            with (applicationComponent) {
                with (appModule) {
                    AddTipApi(
                        provideApiResults(),
                        provideTokenInterceptor()
                    )
                }
            }
        24 ->
            with (applicationComponent) {
                with (appModule) {
                    AdditionalProductsRemover(
                        provideApiResults(),
                        provideTokenInterceptor()
                    )
                }
            }
        25 ->
            with (applicationComponent) {
                with (appModule) {
                    CouponApi(
                        provideApiResults(),
                        provideTokenInterceptor()
                    )
                }
            }
        26 ->
            with (applicationComponent) {
                with (appModule) {
                    GiftCardRepository(
                        provideApiResults(),
                        provideTokenInterceptor()
                    )
                }
            }
        27 ->
            with (applicationComponent) {
                with (appModule) {
                    LiveOrderService(
                        provideApiResults(),
                        provideTokenInterceptor()
                    )
                }
            }
        28 ->
            with (applicationComponent) {
                with (appModule) {
                    AccountMergeApi(
                        provideApiResults(),
                        provideTokenInterceptor()
                    )
                }
            }
        29 ->
            with (applicationComponent) {
                with (appModule) {
                    StickerRepository(
                        provideApiResults(),
                        provideTokenInterceptor()
                    )
                }
            }
        30 ->
            with (applicationComponent) {
                with (appModule) {
                    TelmeNiaService(
                        provideApiResults(),
                        provideTokenInterceptor()
                    )
                }
            }
        31 ->
            with (applicationComponent) {
                with (appModule) {
                    // ApiContext is built like the services, and a new instance comes from each
                    // get call.
                    ApiContext(
                        provideApiResults(),
                        provideTokenInterceptor()
                    )
                }
            }
        32 ->
            with (applicationComponent) {
                with (appModule) {
                    OrderRepository(
                        provideApiResults(),
                        provideTokenInterceptor()
                    )
                }
            }
        33 ->
            with (applicationComponent) {
                with (appModule) {
                    ProductInstructionsRepository(
                        provideApiResults(),
                        provideTokenInterceptor()
                    )
                }
            }
        34 ->
            with (applicationComponent) {
                with (appModule) {
                    PhoneVerificationService(
                        provideApiResults(),
                        provideTokenInterceptor()
                    )
                }
            }
        35 ->
            with (applicationComponent) {
                with (appModule) {
                    // ReferalFetcher at 35 is the highest valid index; any other value, such as 36
                    // or -1, reaches the else branch and throws an AssertionError carrying the
                    // index as its message.
                    ReferalFetcher(
                        provideApiResults(),
                        provideTokenInterceptor()
                    )
                }
            }
        else ->
            throw AssertionError(i)
    }
}
