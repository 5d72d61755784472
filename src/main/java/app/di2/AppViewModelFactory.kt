package app.di2

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.activity.IdentityViewModel
import app.auth.TaggedDelegate
import app.cart2.AddressRepository
import app.cart2.CartRepository
import app.cart2.ConsumerRepository
import app.cart2.ContentRepository
import app.cart2.IdentityService
import app.cart2.LiveOrderService
import app.cart2.StoreRepository
import app.cart2.StripeSettingsApi
import app.di.DelegatingListener
import app.dispatch.ActionDispatcher
import app.holder.CartUseCase
import app.holder.UserUseCase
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

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val viewModel: ViewModel = when (modelClass) {
            SplashViewModel::class.java -> SplashViewModel(
                IdentityUseCase(component.identityServiceProvider.get() as IdentityService),
                ActionDispatcher(component.stripeSettingsApiProvider.get() as StripeSettingsApi)
            )
            MainViewModel::class.java -> MainViewModel(
                UserUseCase(component.consumerRepositoryProvider.get() as ConsumerRepository),
                CartUseCase(component.storeRepositoryProvider.get() as StoreRepository),
                CartUseCase(component.cartRepositoryProvider.get() as CartRepository),
                DelegatingListener(component.addressRepositoryProvider.get() as AddressRepository),
                UserUseCase(component.liveOrderServiceProvider.get() as LiveOrderService)
            )
            IdentityViewModel::class.java -> IdentityViewModel(
                TaggedDelegate(component.identityServiceProvider.get() as IdentityService)
            )
            ShopNowViewModel::class.java -> ShopNowViewModel(
                component.contentRepositoryProvider.get() as ContentRepository
            )
            else -> return delegate.create(modelClass, extras)
        }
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
            val component = applicationComponent(activity)
            return FeatureComponent(component, ModuleComponent(component))
        }

        @JvmStatic
        fun factory(context: Context, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory =
            AppViewModelFactory(applicationComponent(context), delegate)
    }
}
