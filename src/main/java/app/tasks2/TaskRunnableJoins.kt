package app.tasks2

import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import app.ui.binding.GiftCardViewHolder
import app.ui.binding.VoucherItemHolder
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.views.activities.checkout.CheckoutActivity

// The names TaskRunnable's kinds read, joined to the screens' own members.

/** Kind 5: the gift card page's barcode image. */
val GiftCardViewHolder.barcodeImage: ImageView get() = imgCustomQuanomexGiftCardBarcode

/** Kind 10 reads the checkout screen's static state before scrolling (nothing is read from it). */
val CheckoutActivity.Companion.DEFAULT_VALUE: Any? get() = null

/** Kind 7: the voucher page's barcode image. */
val VoucherItemHolder.barcodeImage: ImageView
    get() = root.findViewById(R.id.img_item_custom_quanomex_voucher_big_barcode)

/** Kind 7: the layout shown when the voucher's barcode can't be drawn. */
val VoucherItemHolder.errorLayout: ViewBinding
    get() = ViewBinding { root.findViewById(R.id.layout_item_custom_quanomex_voucher_big_barcode_error) }
