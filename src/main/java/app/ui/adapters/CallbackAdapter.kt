package app.ui.adapters

import android.content.Context
import enums.DeliveryMethod
import eu.garlatra.customer.views.customviews.giftCard.CustomHowSendGiftCard
import giftcard.listeners.TabSelectionListener

/**
 * A holder of callbacks; which one depends on the constructor.
 * - (holder, dismissHolder): the rating sheet (J-A2): holder gets the stars picked ((Int) -> Unit)
 *   and dismissHolder, when the sheet closes, whether a rating was sent ((Boolean) -> Unit).
 * - (context, target, marker): tab choice of the e-gift "how to send" section ([target]): tab 1
 *   sends by email, tab 2 by SMS; the phone row shows only for SMS, the email field only for email.
 */
open class CallbackAdapter : TabSelectionListener {
    @JvmField val holder: Any?
    @JvmField val dismissHolder: Any?
    private val target: Any?

    constructor(holder: Any?, dismissHolder: Any?) {
        this.holder = holder
        this.dismissHolder = dismissHolder
        this.target = null
    }

    constructor(
        @Suppress("UNUSED_PARAMETER") context: Context,
        target: Any,
        @Suppress("UNUSED_PARAMETER") marker: Boolean
    ) {
        this.holder = null
        this.dismissHolder = null
        this.target = target
    }

    override fun onTabSelected(tab: Int) {
        val section = target as CustomHowSendGiftCard
        section.deliveryOption = if (tab == 1) DeliveryMethod.Email else DeliveryMethod.Sms
        section.setPhoneLayoutVisible(section.deliveryOption == DeliveryMethod.Sms)
        section.binding?.validText?.visibility =
            if (section.deliveryOption == DeliveryMethod.Email) android.view.View.VISIBLE else android.view.View.GONE
        CustomHowSendGiftCard.trackClick(if (tab == 1) "Email" else "SMS")
    }
}
