package app.backpress

import eu.garlatra.customer.views.activities.quanomex.quanomexGiftCard.QuanomexGiftCardActivity

// Supplies the activity's view model factory, store or creation extras
class ActivityViewModelLambda(private val activity: QuanomexGiftCardActivity, private val branch: Int) : () -> Any {
   /**
    * Branch 0 gives the factory, 1 the store, and any other branch the creation extras.
    */
   override fun invoke(): Any {
      return when (branch) {
         0 -> activity.defaultViewModelProviderFactory
         1 -> activity.viewModelStore
         else -> activity.defaultViewModelCreationExtras
      }
   }
}
