package eu.garlatra.customer.views.customviews

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.carousel2.CarouselItem
import app.session.CardNumberClickListener
import app.ui.binding.VoucherItemHolder
import org.imaginativeworld.whynotimagecarousel.listener.CarouselListener

/**
 * Draws the pages of the wallet's big voucher carousel (QuanomexVoucherBigListHorizontal): one
 * voucher card per page (the list's vouchers, in order); the card's share button shares the card
 * as an image (CardNumberClickListener's share branch).
 */
class VoucherPageListener(val list: QuanomexVoucherBigListHorizontal) : CarouselListener {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): ViewBinding =
        VoucherItemHolder.inflate(layoutInflater, parent, false)

    override fun onBindViewHolder(binding: ViewBinding, item: CarouselItem, position: Int) {
        val holder = binding as VoucherItemHolder
        val voucher = list.vouchers.getOrNull(position) ?: return
        holder.shareButton.setOnClickListener(CardNumberClickListener(holder, list, voucher, 8))
    }
}
