package adapters

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import databinding.CustomDunnesGiftCardBigBinding
import eu.garlatra.customer.domain.models.GiftCard
import eu.garlatra.customer.views.customviews.QuanomexGiftCardsListHorizontal

/**
 * Clicks on a gift card page of the wallet carousel; [kind] names the control:
 * 13 delete ([target] the carousel, [data] the card): the carousel's remove listener hears it;
 * 14 the card number ([target] the page binding, [data] the carousel): the number is copied.
 */
class ClickAction(private val kind: Int, private val target: Any, private val data: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            13 -> (target as QuanomexGiftCardsListHorizontal).removeListener?.invoke(data as GiftCard)
            14 -> {
                val binding = target as CustomDunnesGiftCardBigBinding
                val context = (data as View).context
                val number = binding.labelCustomQuanomexGiftCardBarcode.text.toString().replace(" ", "")
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("gift card", number))
                Toast.makeText(context, number, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
