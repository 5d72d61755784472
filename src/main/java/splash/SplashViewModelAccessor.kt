package splash

import eu.garlatra.customer.views.activities.splash.SplashActivity

// Supplies the activity's view model factory, store or creation extras, depending on kind
class SplashViewModelAccessor(val activity: SplashActivity, val kind: Int) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            // Any kind other than 0 or 1 returns the creation extras.
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
