/*
 * Inflates a section with two name inputs and a switch, checks that all three views exist, and
 * wraps them in a ContentBinding. Setters and getters then read and write the names and switch
 * state through that binding. The switch listener copies each real change of checked state into
 * selfGiftChecked and only then forwards it to the optional listener.
 */
package eu.garlatra.customer.views.customviews.giftCard

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import app.ui.binding.ContentBinding
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import views.ViewFinder
import giftcard.listeners.OnCustomCheckedChangeListener

class CustomWhoIsEGiftSection(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs) {
    val binding: ContentBinding

    /**
     * Holds the last checked state the switch listener accepted; each new event is compared with
     * it so repeated values are dropped.
     */
    var selfGiftChecked = false

    /**
     * May stay null, in which case switch changes still update selfGiftChecked but notify no one.
     */
    var listener: OnCustomCheckedChangeListener? = null


    init {
        val view = LayoutInflater
            .from(context)
            .inflate(R.layout.custom_gift_card_whois_egift_section, this, false)

        // The layout is inflated with attachToRoot false and then added explicitly, so the
        // inflated root, not this view, is what the lookups and the binding use.
        addView(view)

        val recipientInput: CustomTextInputEditText? =
            ViewFinder.findChildViewById<CustomTextInputEditText>(view, R.id.input_custom_gift_card_whois_receiptanist_name)
        val senderInput: CustomTextInputEditText? =
            ViewFinder.findChildViewById<CustomTextInputEditText>(view, R.id.input_custom_gift_card_whois_sender_name)
        val giftCardSection: SwitchCompat? =
            ViewFinder.findChildViewById<SwitchCompat>(view, R.id.switch_custom_gift_card_whois)

        // Construction fails instead of leaving a half-built view; the when picks the first
        // missing view in lookup order, e.g. with both inputs missing the recipient ID is
        // reported.
        if (recipientInput == null || senderInput == null || giftCardSection == null) {
            val missingId: Int

            missingId = when {
                recipientInput == null -> R.id.input_custom_gift_card_whois_receiptanist_name
                senderInput == null -> R.id.input_custom_gift_card_whois_sender_name
                else -> R.id.switch_custom_gift_card_whois
            }

            throw NullPointerException(
                "Missing required view with ID: "
                        + view.resources.getResourceName(missingId)
            )
        }

        // The cast assumes the layout root is a LinearLayout; any other root throws a
        // ClassCastException here.
        binding = ContentBinding(
            view as LinearLayout,
            recipientInput,
            senderInput,
            giftCardSection,
            6
        )

        giftCardSection.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { _, checked ->
            if(selfGiftChecked == checked) return@OnCheckedChangeListener

            selfGiftChecked = checked

            listener?.onCheckedChange(checked)

        })

        (binding.firstView as CustomTextInputEditText).setEmptyTextError(
            context.getString(R.string.label_recipient_name_validation_missing)
        )

        (binding.firstView as CustomTextInputEditText).setValidationTextError(
            context.getString(R.string.label_recipient_name_validation_missing)
        )

        (binding.firstView as CustomTextInputEditText).minLength = 1
    }

    /**
     * Replaces any earlier listener, because only one is kept.
     */
    fun setOnCustomCheckedChangeListener(pOnCustomCheckedChangeListener: OnCustomCheckedChangeListener) {
        this.listener = pOnCustomCheckedChangeListener
    }

    fun setRecipientName(name: String) {
        (binding.firstView as CustomTextInputEditText).setInputText(name)
    }

    fun setSenderName(name: String) {
        (binding.secondView as CustomTextInputEditText).setInputText(name)
    }

    fun setIsForMySelf(isForMySelf: Boolean) {
        (binding.thirdView as SwitchCompat).isChecked = isForMySelf
    }

    /**
     * TextUtils.isEmpty is true for null and for length zero, so either case yields an empty
     * string and callers never get null.
     */
    fun getRecipientName():String {
        if (!TextUtils.isEmpty((binding.firstView as CustomTextInputEditText).getInputText())) {
            return (binding.firstView as CustomTextInputEditText).getInputText()!!
        }

        return ""
    }

    /**
     * Unlike getRecipientName, this returns null rather than an empty string when there is no
     * sender text.
     */
    fun getSenderName():String? {
        if (!TextUtils.isEmpty((binding.secondView as CustomTextInputEditText).getInputText())) {
            return (binding.secondView as CustomTextInputEditText).getInputText()!!
        }

        return null
    }
}
