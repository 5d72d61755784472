/*
 * Acts as one click handler for many screens. The integer type picks a branch, and the three Any?
 * slots carry that branch's objects, which are cast on every click. The branches copy a label's
 * text, close a dialog after its callbacks, pass clicks on to Intercom video and survey code, and
 * select a country on the address form. Others toggle a product favourite once per row, show a
 * price info tooltip, toggle tag chips, or draw a voucher card to a JPEG and open a share chooser.
 * What each slot holds depends on type, so the construction and the casts must agree.
 */
package app.session

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.provider.MediaStore
import android.text.SpannableString
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import adapters.QuanomexRecyclerAdapter
import adapters.OrderConfirmationViewHolder
import adapters.OrderedProductListener
import analytics.AnalyticsManager
import analytics.LogEvent
import app.activity.BaseActivity
import app.callbacks2.CancelCallback
import app.callbacks2.ConfirmCallback
import app.dialogs.SelectMode
import app.dialogs.StorePriceCallback
import app.forms.copyToClipboard
import androidx.appcompat.app.AlertDialog as CustomDialog
import app.ui.binding.CafeRowBinding
import app.ui.binding.VoucherItemHolder
import app.ui.tooltip.TooltipConfig
import app.ui.tooltip.TooltipPopup
import com.quanomex.valueclubcard.R
import com.google.android.material.timepicker.i_2
import eu.garlatra.customer.domain.models.AvailableCountry
import eu.garlatra.customer.domain.models.OrderedProduct
import eu.garlatra.customer.domain.models.Voucher
import eu.garlatra.customer.views.activities.addressAdd.AddressAddActivity
import eu.garlatra.customer.views.customviews.CustomStorePrice
import eu.garlatra.customer.views.customviews.CustomTagItemsFlow
import eu.garlatra.customer.views.customviews.QuanomexVoucherBigListHorizontal
import io.intercom.android.sdk.blocks.VideoFile
import internals.LibraryInternals
import surveylambdas.IntercomSurveyLambdas

class CardNumberClickListener : View.OnClickListener {
    /**
     * Values 0 to 7 pick named branches, and any other value runs the voucher-share branch.
     */
    val type: Int
    /**
     * The country constructor puts the view in third and the country in second, so for type 4 the
     * slots don't follow argument order.
     */
    val first: Any?
    val third: Any?
    val second: Any?

    constructor(activity: AddressAddActivity, view: View, availableCountry: AvailableCountry) {
        // first is the address activity, third the tapped country view and second its
        // AvailableCountry.
        type = 4
        first = activity
        third = view
        second = availableCountry
    }

    /**
     * The runtime classes of the values must match the casts of the branch chosen by type, or
     * onClick throws ClassCastException.
     */
    constructor(first: Any?, second: Any?, third: Any?, type: Int) {
        this.type = type
        this.first = first
        this.second = second
        this.third = third
    }

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                // The text is copied only when the activity is a BaseActivity; a null or any other
                // Activity does nothing. second gives the text, and third is the view passed to
                // copyToClipboard.
                val activity = first as Activity?
                if (activity is BaseActivity) {
                    copyToClipboard(activity, (second as TextView).getText().toString(), third as View)
                }
            }
            1 -> {
                // Both callbacks are optional, and cancel runs before confirm. The dialog in third
                // is dismissed even when both callbacks are null.
                val callback = first as CancelCallback?
                callback?.invoke()
                val confirmCallback = second as ConfirmCallback?
                confirmCallback?.invoke()
                DialogHelper.dismissDialogSafely(third as CustomDialog)
            }
            2 -> {
                // Passes the three stored values and the clicked view on unchanged.
                // Intercom's VideoFile play-button listener (its private lambda).
                LibraryInternals.callStatic(VideoFile::class.java, "lambda\$addVideoFile\$0", first as ImageView, second as WebView, third as String, view)
            }
            3 -> {
                // Passes the survey slots and the clicked view on unchanged. The cast assumes
                // third is a one-argument function.
                @Suppress("UNCHECKED_CAST")
                IntercomSurveyLambdas.timePicked(first as i_2, second, third as (Any?) -> Unit, view)
            }
            4 -> {
                // Every country view is unselected first, so only the tapped view ends up marked
                // before its country is recorded.
                val activity = first as AddressAddActivity
                for (countryView in activity.countryViews) {
                    activity.setCountrySelected(countryView, false)
                }
                val selectedView = third as View
                activity.setCountrySelected(selectedView, true)
                activity.selectedCountry = second as AvailableCountry
            }
            5 -> {
                // updatedPositions lives on the adapter, so the once-per-row rule still holds when
                // the row is bound again.
                val adapter = first as QuanomexRecyclerAdapter
                @Suppress("UNCHECKED_CAST")
                val updatedPositions = adapter.updatedPositions as ArrayList<Int>
                val holder = second as OrderConfirmationViewHolder
                // Each row toggles its favourite state only once
                if (!updatedPositions.contains(holder.layoutPosition)) {
                    val product = third as OrderedProduct
                    // A null favourite counts as false, so the first toggle sets it to true.
                    product.favorite = product.favorite != true
                    // The row is redrawn and its position recorded before the optional listener
                    // hears about the product.
                    adapter.notifyItemChanged(holder.layoutPosition)
                    @Suppress("UNCHECKED_CAST")
                    (adapter.updatedPositions as ArrayList<Int>).add(holder.layoutPosition)
                    val listener = adapter.listener as OrderedProductListener?
                    listener?.onOrderedProductClicked(product)
                }
            }
            6 -> {
                // Nothing happens without infoText. A non-empty value with learnMore gives a
                // tooltip with a learn-more action (StorePriceCallback mode 0). A value alone
                // makes the whole message clickable (mode 1), and no value gives plain text. Each
                // tooltip is anchored on the row's payload view.
                val price = first as CustomStorePrice
                if (price.infoText != null) {
                    val link = price.value
                    val hasLink = !link.isNullOrEmpty()
                    val rowView = second as CafeRowBinding
                    if (hasLink && price.learnMore) {
                        val icon = rowView.payload as View
                        val text = price.infoText!!
                        var actionText = price.learnMoreText
                        if (actionText == null) {
                            // third is needed as a Context only when no custom learn-more text is
                            // set.
                            actionText = (third as Context).getString(R.string.learn_more)
                        }
                        val action = StorePriceCallback(price, 0)
                        TooltipPopup.show(icon, text, TooltipConfig(learnMoreText = actionText, onLearnMoreClick = action))
                    } else if (hasLink) {
                        val icon = rowView.payload as View
                        val text = price.infoText!!
                        val action = StorePriceCallback(price, 1)
                        TooltipPopup.show(icon, text, TooltipConfig(onMessageClick = action))
                    } else {
                        val icon = rowView.payload as View
                        val text = price.infoText!!
                        TooltipPopup.showText(icon, text)
                    }
                }
            }
            7 -> {
                val flow = first as CustomTagItemsFlow
                val label = second as String
                // In multiselect mode a tap toggles whether the label is selected; otherwise only
                // selectedTag changes. setTags redraws from third in both cases.
                if (flow.selectMode == SelectMode.MULTISELECT) {
                    // checkedTags is changed in place, so the flow's own list already holds the
                    // new selection when setTags redraws.
                    val selectedChips = flow.checkedTags
                    if (selectedChips.contains(label)) {
                        selectedChips.remove(label)
                    } else {
                        selectedChips.add(label)
                    }
                    flow.selectedTag = label
                } else {
                    flow.selectedTag = label
                }
                @Suppress("UNCHECKED_CAST")
                flow.setTags(third as ArrayList<String>)
            }
            else -> {
                // The share button is hidden, and the share icon and a non-underlined terms label
                // are shown, before the card is drawn. Afterwards the button comes back, the icon
                // is hidden and the label is underlined again, so the bitmap captures the card as
                // it looks in between.
                val holder = first as VoucherItemHolder
                holder.shareButton.setVisibility(View.GONE)
                val carousel = second as QuanomexVoucherBigListHorizontal
                val color = carousel.getContext().getString(R.string.label_terms_apply)
                val spannable = SpannableString(color)
                spannable.setSpan(StyleSpan(Typeface.NORMAL), 0, spannable.length, 0)
                val termsText = holder.termsText
                termsText.setText(spannable)
                val shareIcon = holder.shareIcon
                shareIcon.setVisibility(View.VISIBLE)
                val rulesButton = holder.itemCustomQuanomexVoucherBig
                val voucher = third as Voucher
                // voucherType 5 picks both the fixed background colour and the reward share text
                // below.
                val recyclerView = voucher.voucherType == 5
                // Render the voucher card into a bitmap so it can be shared as an image
                val selectedUsesMultipleStores = Bitmap.createBitmap(rulesButton.width, rulesButton.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(selectedUsesMultipleStores)
                // A new ARGB_8888 bitmap starts transparent, so the background is filled before
                // the card draws over it.
                if (recyclerView) {
                    canvas.drawColor(Color.parseColor("#e8f1eb"))
                } else {
                    canvas.drawColor(Color.WHITE)
                }
                rulesButton.draw(canvas)
                // This is the default share text. Analytics labels type 3 as welcome, type 5 as
                // reward and any other type as shop & save.
                var shareText = carousel.getContext().getString(R.string.label_shop_and_save_voucher_share_text)
                val voucherType: String
                if (voucher.voucherType == 3) {
                    voucherType = "welcome"
                } else if (voucher.voucherType == 5) {
                    shareText = carousel.getContext().getString(R.string.label_reward_voucher_share_text)
                    voucherType = "reward"
                } else {
                    voucherType = "shop & save"
                }
                AnalyticsManager.logEvent(LogEvent("Share voucher (clicks)", hashMapOf("Voucher type" to voucherType)))
                // A SEND intent that carries the share text and, further down, the image URI as a
                // JPEG stream.
                val selectedVariantWithImages = Intent("android.intent.action.SEND")
                selectedVariantWithImages.type = "image/jpeg"
                selectedVariantWithImages.putExtra("android.intent.extra.TEXT", shareText)
                val values = ContentValues()
                values.put("title", "title")
                values.put("mime_type", "image/jpeg")
                // Creates a MediaStore image entry whose content is written just below. If insert
                // returns null, uri!! throws inside the try, the error is printed, and the chooser
                // is not started.
                val uri = carousel.getContext().getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values
                )
                // Set only after the JPEG is written and the stream closed. Any exception before
                // that leaves it false, and the chooser is then skipped.
                var imageWritten = false
                try {
                    val contentResolver = carousel.getContext().getContentResolver()
                    val outputStream = contentResolver.openOutputStream(uri!!)
                    if (selectedUsesMultipleStores != null) {
                        selectedUsesMultipleStores.compress(Bitmap.CompressFormat.JPEG, 100, outputStream!!)
                    }
                    outputStream?.close()
                    imageWritten = true
                } catch (ex: Exception) {
                    System.err.println(ex.toString())
                }

                selectedVariantWithImages.putExtra("android.intent.extra.STREAM", uri)
                // Lets the app picked in the chooser read the MediaStore URI.
                selectedVariantWithImages.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                if (imageWritten) {
                    carousel.getContext()
                        .startActivity(Intent.createChooser(selectedVariantWithImages, "Share Image"))
                }
                // The card's controls are restored whether or not the chooser was started.
                holder.shareButton.setVisibility(View.VISIBLE)
                shareIcon.setVisibility(View.INVISIBLE)
                spannable.setSpan(UnderlineSpan(), 0, spannable.length, 0)
                termsText.setText(spannable)
            }
        }
    }
}
