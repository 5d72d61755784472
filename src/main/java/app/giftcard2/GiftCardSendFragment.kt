/*
 * Builds the card text once, when the view is created, from the purchase answer held by the host
 * QuanomexGiftCardActivity. It shows that text and shares the same string when the button is
 * clicked. The binding exists only between onCreateView and onDestroyView, where it is cleared.
 */
package app.giftcard2

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.quanomex.valueclubcard.R
import com.quanomex.valueclubcard.databinding.FragmentGiftCardSendBinding
import eu.garlatra.customer.views.activities.quanomex.quanomexGiftCard.QuanomexGiftCardActivity

/**
 * Sends the e-gift cards just bought: lists each card's number and PIN from the purchase answer
 * and shares them through the system share sheet (e.g. by mail or a message).
 */
class GiftCardSendFragment : Fragment() {

    var binding: FragmentGiftCardSendBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentGiftCardSendBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Computed once, so the shown text and the shared text are always the same string.
        val details = cardDetails()
        binding!!.labelGiftCardSendDetails.text = details
        binding!!.actionGiftCardSend.setOnClickListener {
            val send = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, details)
            }
            startActivity(Intent.createChooser(send, getString(R.string.label_gift_card_send)))
        }
    }

    /** One line per bought card: its number and PIN. */
    fun cardDetails(): String {
        // Outside QuanomexGiftCardActivity, or with no purchase answer, no lines are added and the
        // result is an empty string.
        val purchase = (activity as? QuanomexGiftCardActivity)?.giftCardPurchaseResponse
        val lines = ArrayList<String>()
        purchase?.giftCards?.forEach { line ->
            val cards = line.giftCardsData
            // A line with its own card list adds one text per listed card; otherwise the line
            // counts as one card if it has a number. For example, a line with three cards plus a
            // line with only a number gives four lines.
            if (!cards.isNullOrEmpty()) {
                cards.forEach { lines.add(getString(R.string.label_gift_card_send_line, it.number, it.pin)) }
            } else if (line.number != null) {
                lines.add(getString(R.string.label_gift_card_send_line, line.number, line.pin))
            }
        }
        return lines.joinToString("\n")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
