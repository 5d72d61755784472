/*
 * Routes a click to one of 22 numbered actions chosen by kind (0 to 21), with a tooltip as the
 * fallback for any other value, so one listener class serves product lists, search suggestions,
 * store shelves, leaflets, vouchers, gift cards, password fields, coupons and checkout. Callers
 * build an instance with the kind and two untyped inputs, target and data, and set it as a view's
 * click listener. onClick then casts both to the types that kind expects, so a mismatched pair
 * fails only at click time, with a ClassCastException. Most branches call back into the owning
 * adapter, listener, fragment or activity, start a screen through an Intent or an activity
 * launcher, or change view state, and many also log an AnalyticsManager event. Some branches keep
 * state across clicks, in a shared Ref.BooleanRef, a checkbox or a view's own expanded flag.
 */
package adapters

import analytics.AnalyticsManager
import analytics.LogEvent
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import app.activity.BaseActivity
import app.ui.binding.CheckoutBinding
import app.ui.binding.CafeRowBinding
import app.giftcard.QuanomexGiftCardCheckoutFragment
import app.ui.binding.VoucherItemBinding
import com.quanomex.valueclubcard.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.concurrent.p_2
import com.google.gson.Gson
import app.dialogs.DiscountView
import app.dialogs.MessageSheetBuilder
import eu.garlatra.customer.domain.models.Address
import eu.garlatra.customer.domain.models.GarlatraPaymentMethod
import eu.garlatra.customer.domain.models.CategoryProductsAndSubCategories
import eu.garlatra.customer.domain.models.QuanomexPromotion
import eu.garlatra.customer.domain.models.GiftCard
import eu.garlatra.customer.domain.models.NewStore
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.domain.models.SearchSuggestionItem
import eu.garlatra.customer.domain.models.ShopNow
import eu.garlatra.customer.domain.models.StoreCategory
import eu.garlatra.customer.domain.models.StoreData
import eu.garlatra.customer.domain.models.StoreLeaflet
import eu.garlatra.customer.domain.models.Voucher
import eu.garlatra.customer.views.activities.categoryTree.CategoriesTreeActivity
import eu.garlatra.customer.views.activities.checkout.CheckoutActivity
import eu.garlatra.customer.views.activities.coupon.CouponActivity
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexProfile.QuanomexProfileActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexPelroTra.PelroTraActivity
import eu.garlatra.customer.views.activities.main.MainActivity
import eu.garlatra.customer.views.activities.paymentMethods.AccountPaymentActivity
import eu.garlatra.customer.views.activities.searchActivity.SearchActivity
import eu.garlatra.customer.views.activities.store.StoreActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import eu.garlatra.customer.views.customviews.QuanomexGiftCardsListHorizontal
import eu.garlatra.customer.views.customviews.QuanomexHomeToolbar
import eu.garlatra.customer.views.customviews.QuanomexVoucherBigListHorizontal
import eu.garlatra.customer.views.customviews.ToolbarMain
import eu.garlatra.customer.views.customviews.giftCard.CustomGiftCardFAQ
import eu.garlatra.customer.views.customviews.giftCard.GiftCardPromotionCode
import giftcard.listeners.OnGiftCardPromotionClickListener
import kotlin.jvm.internal.Ref
import app.callback.CallbackAdapter
import app.presenters.ActionRouter
import app.ui.clicks.SearchSuggestionAdapter
import app.prefs.AppPreferences
import app.callback.MultiRouteHandler
import app.util.ViewUtils
import stores.StoresListFragment
import app.ui.tooltip.TooltipPopup
import app.forms.AppUtils
import app.viewtree.ViewStateListener

/**
 * Click listener shared by several screens; [kind] selects the action, [target] and [data] are its inputs.
 */
class ClickHandler : View.OnClickListener {

    /**
     * Selects the branch in onClick. It is fixed at construction and never changes, so one
     * instance always performs the same action.
     */
    val kind: Int
    /**
     * This is the object the action works on or through, such as an adapter, view, binding,
     * activity or model. Its real type depends on kind and is only checked by the cast in onClick.
     */
    val target: Any?
    val data: Any?

    constructor(kind: Int, target: Any?, data: Any?) {
        // General constructor. The caller must pair kind with target and data of the types that
        // kind's branch casts to.
        this.kind = kind
        this.target = target
        this.data = data
    }

    /**
     * Fixes kind to 1, so a click passes the product to this adapter's productListener. The mode
     * argument is not stored.
     */
    constructor(target: ProductListAdapter3, mode: Int, data: Product) {
        this.kind = 1
        this.target = target
        this.data = data
    }

    /**
     * Fixes kind to 9, so a click reports the product as removed to the given cart listener. A
     * null listener makes the click do nothing.
     */
    constructor(target: CartActionListener?, data: Product, mode: Int) {
        this.kind = 9
        this.target = target
        this.data = data
    }

    /**
     * The clicked view is used only by kind 19, which forwards it to another listener. Every other
     * branch acts on target and data alone.
     */
    override fun onClick(view: View) {

        // Each branch casts target and data again on every click. Nothing is cached, so the
        // objects passed at construction must stay valid for as long as the listener is attached.
        when (kind) {

            0 -> {
                // The payment-methods list keeps its screen in the adapter's auxiliaryObject.
                ((target as QuanomexRecyclerAdapter).auxiliaryObject as AccountPaymentActivity?)?.let { target ->
                    AnalyticsManager.logEvent(LogEvent("Payment Method", hashMapOf("Action" to "Edit Payment Method Click", "Source" to "Account")))
                    // Opens the add-card dialog prefilled with the clicked method. The analytics
                    // event is logged first, and only when the adapter has an
                    // AccountPaymentActivity.
                    target.showAddCardDialog(data as GarlatraPaymentMethod)
                }
            }

            1 -> {
                // productListener may be null. In that case the click is ignored.
                val target = (target as ProductListAdapter3).productListener
                target?.onProductSelected(data as Product)
            }

            2 -> {
                // The suggestions list belongs to the search screen (the adapter's mContext).
                val target = (target as SearchSuggestionAdapter).mContext

                // Nothing happens if the item or its name is null. Otherwise the search runs on
                // the name, and the name is saved as a suggestion unless itemType is 3.
                target.let { handler ->
                    (data as SearchSuggestionItem?)?.let { suggestionItem ->
                        suggestionItem.name?.let { suggestionName ->
                            handler.apply {
                                performSearch(suggestionName)
                                if (suggestionItem.itemType != 3) {
                                    saveSearchSuggestion(suggestionName)
                                }
                            }
                        }
                    }
                }
            }

            // target is the adapter and data is the item here; kind 4 swaps these roles. The link
            // opens in Chrome from the adapter's objects, which must be a BaseActivity.
            3 -> {
                val target = (target as QuanomexRecyclerAdapter)
                val data = (data as ShopNow)
                val url = data.link
                AppUtils.openInChrome(target.objects as BaseActivity, url)
                // Logged after the browser is opened, with no section label and the item's tag.
                QuanomexRecyclerAdapter.logShopNowClick(null, AnalyticsManager.userType(), data.tag)
            }

            4 -> {
                val target = target as QuanomexPromotion
                val url = target.link
                // Here target is the promotion and data is the adapter, the reverse of kind 3.
                var ctx = ((data as QuanomexRecyclerAdapter).objects as BaseActivity)
                // link takes precedence. anchor is only looked at when link is null, and only the
                // "GARLATRA" anchor does anything.
                if ( url != null ) {
                    AppUtils.openInChrome(ctx, target.link!!)
                    // The link is opened before the click is logged with a fixed section label.
                    QuanomexRecyclerAdapter.logShopNowClick("quanomex mi9", AnalyticsManager.userType(), null)
                } else if (target.anchor != null) {
                    if (target.anchor == "GARLATRA") {
                        QuanomexRecyclerAdapter.logShopNowClick("garlatra", AnalyticsManager.userType(), null)
                        AnalyticsManager.logEvent(LogEvent("Garlatra section (views)", hashMapOf("Source" to "shop now banner")))

                        // Analytics are logged for any host, but navigation only happens when the
                        // context is a CalvaFenActivity.
                        if(ctx is CalvaFenActivity) {
                            val activityQuanomex: CalvaFenActivity = ctx as CalvaFenActivity

                            val gson = Gson()
                            // A missing preference gives a null string. Gson returns null for null
                            // JSON, so address is then null too.
                            val addressJson: String? = AppPreferences.sharedPreferences?.getString("address_data_consumer_wrong_air_code", null)
                            val address: Address? = gson.fromJson(addressJson, Address::class.java) as Address?

                            if(address == null) {
                                AnalyticsManager.logEvent(LogEvent("Garlatra section (views)", hashMapOf("Source" to "home garlatra banner")))
                                activityQuanomex.openGroceryNav(false, false, false);
                            } else {
                                activityQuanomex.openAddress();

                            }
                        }
                    }
                }
            }

            5 -> {
                // The categories screen is the adapter's handler (MixedListAdapter kind 3).
                ((target as MixedListAdapter).handler as CategoriesTreeActivity?)?.let { activity ->
                    activity.apply {
                        // branchId, storeLauncher and amplitudeDetails come from the
                        // CategoriesTreeActivity, since the code runs inside its apply block.
                        val category = data as StoreCategory
                        var processIntent = Intent(activity, StoreActivity::class.java).apply {
                            putExtra("tag_branch_id", branchId)
                            putExtra("tag_category_id", category.id)
                            putExtra("tag_category_name", category.name)
                            putExtra("tag_opened_special", category.specialID)
                        }
                        // If storeLauncher is null, no screen opens, but the analytics event below
                        // is still logged. Each amplitudeDetails field is logged as null when
                        // amplitudeDetails is null.
                        storeLauncher?.launch(processIntent)
                        AnalyticsManager.logEvent(LogEvent("All Categories", hashMapOf("Retailer" to amplitudeDetails?.storeName, "CityName" to amplitudeDetails?.cityName, "StoreID" to amplitudeDetails?.storeID, "CityID" to amplitudeDetails?.cityID, "CategoryID" to category.id, "CategoryName" to category.name, "Action" to "Select")))
                    }
                }
            }

            6 -> {
                // activity!! throws a NullPointerException if the adapter has no activity.
                val globalActivity: Activity = (target as StoreAdapter).activity!!
                val storeData = data as StoreData

                // Branch id example: a stored "12" gives 12, a missing key gives "0" and then 0,
                // and a non-numeric value gives null from toIntOrNull and then 0.
                val intent = Intent(globalActivity, StoreActivity::class.java).apply {
                    // The shelf is of the selected branch (StoreAdapter keeps no branch id).
                    putExtra("tag_branch_id", AppPreferences.sharedPreferences?.getString("selected_user_branch_id_consumer", "0")?.toIntOrNull() ?: 0)
                    putExtra("tag_category_id", storeData.categoryId)
                    putExtra("tag_category_name", storeData.categoryName)
                    putExtra("tag_opened_special", storeData.specialID)
                    // The store and city extras are put as null, which matches the null Retailer,
                    // StoreID and city fields in the event logged below.
                    putExtra("tag_store_id", null as Int?)
                    putExtra("tag_city_name", null as String?)
                    putExtra("tag_city_id", null as Int?)
                    putExtra("tag_store_name", null as String?)
                }
                // Both events are logged before the launch and regardless of whether a launcher
                // exists.
                AnalyticsManager.logEvent(LogEvent("Garlatra section (clicks)", hashMapOf("Action" to "Seasonal Banner")))
                AnalyticsManager.logEvent(LogEvent("View More Category", hashMapOf("Retailer" to null, "CityName" to null, "StoreID" to null, "CityID" to null, "CategoryID" to storeData.categoryId, "CategoryName" to storeData.categoryName, "Action" to "Select")))

                // The launcher depends on the host: MainActivity uses activityLauncher and
                // StoreActivity uses categoryLauncher. Any other host, or a null launcher, logs
                // the events but opens nothing.
                globalActivity.let {
                    when (it) {
                        is MainActivity -> {
                            it.activityLauncher?.launch(intent)
                        }

                        is StoreActivity -> {
                            it.categoryLauncher?.launch(intent)
                        }
                        else -> {}
                    }
                }
            }

            7 -> {
                // This is the same flow as kind 6, but for a category with products and
                // subcategories, and without the Seasonal Banner event.
                val activity: Activity = (target as StoreAdapter).activity!!
                val categories = data as CategoryProductsAndSubCategories

                val intent = Intent(activity, StoreActivity::class.java).apply {
                    // The shelf is of the selected branch (StoreAdapter keeps no branch id).
                    putExtra("tag_branch_id", AppPreferences.sharedPreferences?.getString("selected_user_branch_id_consumer", "0")?.toIntOrNull() ?: 0)
                    // Only these three fields come from the clicked category. The branch id still
                    // comes from the stored selected branch.
                    putExtra("tag_category_id", categories.id)
                    putExtra("tag_category_name", categories.name)
                    putExtra("tag_opened_special", categories.specialID)
                    putExtra("tag_store_id", null as Int?   )
                    putExtra("tag_city_name", null as String?)
                    putExtra("tag_city_id", null as Int? )
                    putExtra("tag_store_name", null as String?)
                }
                // Logged before launching, so it is recorded even when no launcher matches the
                // host below.
                AnalyticsManager.logEvent(LogEvent("View More Category", hashMapOf("Retailer" to null, "CityName" to null, "StoreID" to null, "CityID" to null, "CategoryID" to categories.id, "CategoryName" to categories.name, "Action" to "Select")))

                // Dispatch matches kind 6: MainActivity uses activityLauncher, StoreActivity uses
                // categoryLauncher, and any other host does nothing.
                activity.let {
                    when (it) {
                        is MainActivity -> {
                            it.activityLauncher?.launch(intent)
                        }

                        is StoreActivity -> {
                            it.categoryLauncher?.launch(intent)
                        }
                        else -> {}
                    }
                }
            }

            8 -> {
                // The adapter's extra must be a CallbackAdapter whose own target is the
                // PelroTraActivity used below.
                val activity = (target as QuanomexRecyclerAdapter).extra as CallbackAdapter
                activity.apply {
                    // Inside apply, the local target is the leaflet, and this.target is the
                    // CallbackAdapter's target, cast to PelroTraActivity to start the viewer.
                    val target = data as StoreLeaflet

                    // The leaflet title is logged as the action before the PDF link is handed to
                    // whichever app handles ACTION_VIEW for it.
                    AnalyticsManager.logEvent(LogEvent("Store Leaflet (clicks)", hashMapOf("Action" to target.title)))

                    (this.target as PelroTraActivity).startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(target.pdfLinkUrl)))
                }
            }

            9 -> {
                (target as CartActionListener?)?.onProductRemoved(data as Product)
            }

            10 -> {
                // The stores list is the adapter's handler (MixedListAdapter kind 4).
                ((target as MixedListAdapter).handler as StoresListFragment?)?.let { mainActivity ->
                    (mainActivity.mainActivity?.binding?.toolbarOrScroll as ToolbarMain?)?.apply {
                        // The toolbar is changed before the branch fragment is shown. The first
                        // label and the second and third views are hidden, and only the second
                        // label stays visible.
                        this.binding?.firstLabel?.visibility = View.GONE
                        this.binding?.secondLabel?.visibility = View.VISIBLE
                        this.binding?.secondView?.visibility = View.GONE
                        this.binding?.thirdView?.visibility = View.GONE
                    }
                    // data.storeID and data.name compile through the smart cast from the preceding
                    // as NewStore.
                    mainActivity.mainActivity?.showBranchFragment((data as NewStore).id, data.storeID, data.name)
                }
            }

            11 -> {
                // A disabled checkbox makes the whole click do nothing. The box cannot be toggled
                // and no discount is reported.
                if (((this.target as VoucherItemBinding).checkboxView as CheckBox).isEnabled) {
                    (data as DiscountView).apply {
                        binding?.let { voucherBinding ->
                            (voucherBinding.checkboxView as CheckBox).apply {
                                // The box is toggled first, so the listener gets the new state,
                                // for example true right after an unchecked box is clicked. A null
                                // discount or listener still toggles the box but reports nothing.
                                isChecked = !isChecked
                                discount?.let { discount ->
                                    listener?.onDiscount(discount, isChecked)
                                }
                            }
                        }
                    }
                }
            }

            12 -> {
                // The ref is shared with the caller and holds whether the password is currently
                // shown. It is flipped only after the views are updated.
                val showPassword = target as Ref.BooleanRef
                (data as CustomTextInputEditText)?.apply {
                    // Example: element false means the password is hidden, so this click shows the
                    // text, sets the open-eye icon and then flips element to true. The next click
                    // hides it again.
                    if (showPassword.element) {
                        this.binding?.let { it -> (it.primaryInput as TextInputEditText?)?.transformationMethod = PasswordTransformationMethod.getInstance() }
                        this.binding?.let { it -> (it.secondaryInput as TextInputLayout?)?.setEndIconDrawable(R.drawable.ic_password_eye_close) }
                    } else {
                        this.binding?.let { it -> (it.primaryInput as TextInputEditText?)?.transformationMethod = HideReturnsTransformationMethod.getInstance() }
                        this.binding?.let { it -> (it.secondaryInput as TextInputLayout?)?.setEndIconDrawable(R.drawable.ic_password_eye_open) }
                    }

                    // The caret is put back at the end of the text after the transformation method
                    // changes.
                    this?.binding?.let { it -> (it.primaryInput as TextInputEditText?)?.setSelection((it.primaryInput as TextInputEditText?)?.text!!.length) }
                }

                // The flip happens even when the binding is null, so the ref can then disagree
                // with what the field shows.
                showPassword.element = !showPassword.element
            }

            13 -> {
                (target as QuanomexGiftCardsListHorizontal).removeListener?.let {
                    it(data as GiftCard)
                }
            }

            14 -> {
                // target is the card number's TextView (its text is copied).
                val pin = target as TextView

                pin.apply {
                    // FLAG_IGNORE_GLOBAL_SETTING makes the haptic feedback play even if the user
                    // turned haptics off system-wide.
                    performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK,
                            HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)

                    val giftCardsList = data as QuanomexGiftCardsListHorizontal
                    // The same string resource serves as both the clip label and the toast text.
                    // The copied content is the TextView's text.
                    val clipboard = giftCardsList.context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText(giftCardsList.context?.getString(R.string.label_gift_card_number_copied), this.text))
                    Toast.makeText(giftCardsList.context, giftCardsList.context?.getString(R.string.label_gift_card_number_copied), Toast.LENGTH_SHORT).show()
                }

            }

            15 -> {
                (target as Context).apply {
                    val toolbar = data as QuanomexHomeToolbar
                    // The toolbar's selected page is passed as tag_source, so the profile screen
                    // knows which page it was opened from.
                    startActivity(Intent(this, QuanomexProfileActivity::class.java).apply { putExtra("tag_source", toolbar.selectedPage) })
                }
            }

            16 -> {
                // target is the voucher and data is the list view. context, activity and both URLs
                // are members of QuanomexVoucherBigListHorizontal.
                val voucher = target as Voucher
                (data as QuanomexVoucherBigListHorizontal).apply {

                    // Return vouchers show their terms in a bottom sheet
                    if (voucher.voucherType == 9) {
                        val sheetBuilder = MessageSheetBuilder(context.getString(R.string.label_return_voucher_terms_message), true)
                        sheetBuilder.setTitle(context.getString(R.string.label_return_voucher_terms_title))
                        sheetBuilder.setFirstButtonText(context.getString(R.string.label_return_voucher_terms_button_text))
                        var sheetFragment = sheetBuilder.build()

                        //Try to show fragment
                        try {
                            // Nothing is shown when activity or its fragment manager is null. A
                            // ClassCastException is only printed, so the click then has no visible
                            // effect.
                            activity?.supportFragmentManager?.let { sheetFragment.show(it, "BottomSheetMessageFragment") }
                        } catch (e: ClassCastException) {
                            e.printStackTrace()
                        }
                    } else {
                        // voucherType 5 opens promotionsUrl, and every other type except 9 opens
                        // rewardVouchersUrl.
                        val url = if (voucher.voucherType == 5) promotionsUrl else rewardVouchersUrl
                        // open url
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(url)
                        context.startActivity(intent)
                    }
                }
            }

            17 -> {
                // expanded is the only state kept for the FAQ item. It is read here and flipped at
                // the end of every click.
                val layoutHeader = target as CustomGiftCardFAQ

                // Collapsing rotates the arrow to 270 degrees and hides the answer. Expanding
                // rotates it to 90 degrees, shows the answer and may log.
                if (layoutHeader.expanded) {
                    (layoutHeader.binding?.headerView as ImageView?)?.rotation = (270).toFloat()
                    (layoutHeader.binding?.bodyView as TextView?)?.visibility = View.GONE
                } else {
                    (layoutHeader.binding?.headerView as ImageView?)?.rotation = 90f
                    (layoutHeader.binding?.bodyView as TextView?)?.visibility = View.VISIBLE

                    // data is an IntRef. The event is logged only on expand and only when element
                    // is not -1, so -1 turns logging off for this item.
                    if ((data as Ref.IntRef).element != -1) {
                        AnalyticsManager.logEvent(LogEvent("GC FAQ (clicks)", hashMapOf("Action" to p_2.i(data.element, "FAQ"))))
                    }
                }

                // The flag is flipped after the views change, so the next click takes the opposite
                // branch.
                layoutHeader.expanded = !layoutHeader.expanded
            }

            18 -> {
                val binding = (data as GiftCardPromotionCode).binding
                // If fifthView is null, the safe call gives a null text, and toString makes the
                // code the four-letter string "null".
                val code = (binding?.fifthView as EditText?)?.text.toString()

                (target as OnGiftCardPromotionClickListener).run {
                    // The listener's own target must be the gift-card checkout fragment. That
                    // fragment both shows the loading and checks the code.
                    val giftCardFragment = this.target as QuanomexGiftCardCheckoutFragment
                    // Loading is shown before the request; the fragment checks the code
                    // (v7/app/GiftCard/GiftCardCoupon/CheckCoupon) and applies the answer.
                    giftCardFragment.baseActivity().showLoading()
                    giftCardFragment.checkPromotionCode(code)
                }
            }

            19 -> {
                // The clicked view: its listener runs, then the click is announced to accessibility
                // (1 = AccessibilityEvent.TYPE_VIEW_CLICKED), as View.performClick does.
                val content = target as View

                content.apply {
                    (data as View.OnClickListener)?.onClick(view)
                    sendAccessibilityEvent(1)
                }
            }

            20 -> {
                val customTextInputEditText = target as CheckoutBinding
                // Checkout proceeds only when input.validate() returns true. Otherwise this click
                // does nothing more.
                if (customTextInputEditText.input.validate()) {
                    val activityRef = data as CheckoutActivity
                    // proceedCheckout shows the loading and keeps isPaymentInProgress set while
                    // the order is placed.
                    activityRef.proceedCheckout()
                }
            }

            21 -> {
                // The row's bodyView must be a CustomTextInputEditText. It is the field whose
                // keyboard is hidden.
                val customTextInputEditText = (data as CafeRowBinding).bodyView as CustomTextInputEditText
                val activity = target as CouponActivity
                // The keyboard is hidden before finish, so it does not stay open after the coupon
                // screen closes.
                AppUtils.hideKeyboard(activity, customTextInputEditText)
                activity.finish()
            }

            else -> {
                // Any kind outside 0 to 21, negative values included, lands here. target must be
                // the ImageView that anchors the tooltip.
                val popupWindowContentInfo = target as ImageView
                // The LinearLayout is used only for its context, to load the late cancellation fee
                // text.
                val popupInfoText = (data as LinearLayout).context.getString(R.string.tooltip_late_cancelation_fee)
                TooltipPopup.showText(popupWindowContentInfo, popupInfoText)
            }
        }
    }
}
