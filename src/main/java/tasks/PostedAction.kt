package tasks

import app.maps.util2.MapUtils
import app.ui.binding.AuthHeaderBinding
import com.google.zxing.BarcodeFormat
import databinding.CustomDunnesGiftCardBigBinding
import eu.garlatra.customer.domain.models.GiftCard

/**
 * Work posted until a view has its size; [kind] selects the view.
 * 5: a gift card page of the wallet carousel: the card number is drawn as a CODE_128 barcode the
 * width of its image view.
 * 6: the club card (QuanomexTelmeNiaCard): its number is drawn the same way into the card's image.
 */
class PostedAction(private val kind: Int, private val target: Any, private val data: Any) : Runnable {
    override fun run() {
        if (kind == 6) {
            val card = target as AuthHeaderBinding
            val image = card.leftImage
            if (image.width <= 0 || image.height <= 0) return
            image.setImageBitmap(MapUtils.encodeBarcodeBitmap(data as String, BarcodeFormat.CODE_128, image.width, image.height))
            return
        }
        if (kind != 5) return
        val binding = target as CustomDunnesGiftCardBigBinding
        val card = data as GiftCard
        val image = binding.imgCustomQuanomexGiftCardBarcode
        if (image.width <= 0 || image.height <= 0) return
        image.setImageBitmap(MapUtils.encodeBarcodeBitmap(card.number, BarcodeFormat.CODE_128, image.width, image.height))
    }
}
