// Stand-ins for the Stripe lambda bodies that app/messaging/DispatchingFunction kinds 15, 21, 27
// and 29 copy from a newer Stripe release, where the served stripe-android 20.47.3 keeps the
// classes internal or names its lambdas otherwise. Where the served library has the public pieces,
// the stand-in does the same work with them; the Compose customer-sheet and Link configuration
// bodies have nothing public to hand on to and return Unit.
package stripelambdas

import com.stripe.android.model.CardBrand
import kotlinx.serialization.json.JsonBuilder

object DispatchLambdas {

    /** A card brand's analytics value (AnalyticsKtx.toAnalyticsValue joins these): its code. */
    @JvmStatic
    fun cardBrandAnalyticsValue(brand: CardBrand?): String? = brand?.code

    /** The Link popup payload's JSON settings: defaults are encoded. */
    @JvmStatic
    fun popupPayloadJson(builder: JsonBuilder?) {
        builder?.encodeDefaults = true
    }

    /** The customer sheet screen's default view-action handler. */
    @JvmStatic
    fun customerSheetViewAction(action: Any?) = Unit

    /** The Link configuration coordinator's component lambda. */
    @JvmStatic
    fun linkConfigurationComponent(component: Any?) = Unit
}
