package app.backpress

import app.resource.Resource

// Posts a request result to the gift card list (branch 0) or the basket live data
class BasketResultSetter(private val viewModel: GiftCardBasketViewModel, private val branch: Int) : (Resource) -> Unit {
   override fun invoke(resource: Resource) {
      when (branch) {
         // Any branch other than 0, such as the 1 used by loadBasket, writes basketResult.
         0 -> viewModel.giftCardsResult.setValue(resource)
         else -> viewModel.basketResult.setValue(resource)
      }
   }
}
