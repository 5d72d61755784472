/*
 * Routes clicks from many screens and adapters through one View.OnClickListener, where the integer
 * action picks a branch of a single when expression. Each branch casts target and argument to the
 * types it expects and reads input from bindings or models. It then updates the owning screen,
 * starts an activity or sheet, or launches a request. Request branches build the request on the
 * click, run it on Dispatchers.IO and hand the result back on Dispatchers.Main to a state holder
 * of the calling view model. Only the casts here tie each action number to its target and argument
 * types, so whoever builds a ClickDispatcher must pass matching objects.
 */
package app.callbacks2

import app.activity.BaseActivity
import adapters.MainAdapter
import widgets.WidgetType
import adapters.CartAdapter
import adapters.DeliverySlotAdapter
import adapters.DeliveryTimeViewHolder
import eu.garlatra.customer.views.activities.quanomex.quanomexPreferences.PreferencesActivity
import eu.garlatra.customer.views.customviews.PreferencesItem
import adapters.WalletAdapter
import app.payment.accountmethods.PaymentStateUpdater
import payment.AddCardFragment
import analytics.AnalyticsManager
import analytics.LogEvent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import app.prefs.AppPreferences
import app.signup.email.EmailSignUpFragment
import app.ui.binding.MultiLayoutBinding
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.quanomex.valueclubcard.R
import com.hbb20.CountryCodePicker
import com.otaliastudios.zoom.ZoomImageView
import com.stripe.android.stripe3ds2.views.ChallengeActivity
import androidx.appcompat.app.AlertDialog
import app.ui.christmas.ChristmasCompBannerSheet
import app.ui.christmas.ChristmasCompDialogFragment
import databinding.AddCardBinding
import databinding.NotesForShopperBinding
import com.quanomex.valueclubcard.databinding.FragmentValuClubDifferentBinding
import com.quanomex.valueclubcard.databinding.ActivitySignInBinding
import databinding.PhoneVerificationBinding
import eu.garlatra.customer.domain.models.AddressSearch
import eu.garlatra.customer.domain.models.QuanomexCardsTotalValues
import eu.garlatra.customer.domain.models.QuanomexCompetition
import eu.garlatra.customer.domain.models.QuanomexHomeHorizontalImages
import eu.garlatra.customer.domain.models.QuanomexHomeWinBanner
import eu.garlatra.customer.domain.models.QuanomexOfferPromoProduct
import eu.garlatra.customer.domain.models.GetUserStarsResponse
import eu.garlatra.customer.domain.models.GiftCard
import eu.garlatra.customer.domain.models.GiftCardCompetitionBanner
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.domain.models.Voucher
import eu.garlatra.customer.domain.requestBody.TelmeNiaValidateRequestBody
import eu.garlatra.customer.views.activities.addressLookUp.AddressLookupActivity
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexSIgnUp.QuanomexSignUpActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexStoreLocator.QuanomexStoreDetailsActivity
import eu.garlatra.customer.views.activities.forgotPassword.ForgotPasswordActivity
import eu.garlatra.customer.views.activities.phoneVerification.PhoneVerificationActivity
import eu.garlatra.customer.views.activities.signIn.SignInActivity
import eu.garlatra.customer.views.activities.zoomImage.ZoomImageActivity
import eu.garlatra.customer.views.customviews.CustomComponentInputView
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import app.callbacks6.AddGiftCardFragment
import app.callbacks6.GiftCardStateSetter
import app.cart2.GiftCardRepository
import app.resource.Resource
import eu.garlatra.customer.domain.requestBody.AddGiftCardRequestBody
import kotlinx.coroutines.withContext
import app.ui.binding.ContentBinding
import app.util.ViewUtils
import app.session.DialogHelper
import app.quanomex.home.QuanomexHomeFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.actions.DeliveryDateFragment
import app.cart2.TelmeNiaService
import app.di2.AppViewModelFactory
import app.di2.ServiceFactory
import app.forms.AppUtils
import app.forms.DateUtils2
import java.util.Calendar
import app.telmenia.different.TelmeNiaDifferentFragment
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRegistration.QuanomexTelmeNiaRegistrationActivity
import app.giftcard5.TelmeNiaCardNumberFragment
import app.ui.binding.InputRowBinding
import app.ui.adapter.MultiTypeAdapter
import app.quanomex.ui.WalletFragment
import app.giftcard2.GiftCardPurchaseSuccessFragment
import dialogs.DatePickerListener

class ClickDispatcher(@JvmField val action: Int, @JvmField val target: Any, @JvmField val argument: Any) : View.OnClickListener {

    /**
     * Runs synchronously on the thread that delivers the click. Only actions 7 and 8 use the
     * clicked view v, passing it on to the reflected handlers; every other branch ignores it.
     */
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // Action 0: target is the notes sheet's binding and argument the sheet itself. The
                // length check trims first, so input of only spaces counts as empty.
                val viewModel = target as NotesForShopperBinding
                val length = viewModel.notesInput.inputText.trim().length
                val c = argument as NotesForShopperBottomSheet
                // Empty input clears the notes even when no resultListener is set. Non-empty text
                // is submitted only when a listener exists; otherwise the tap does nothing.
                if (length == 0) {
                    c.clearNotes = true
                    c.submitNotes("")
                } else if (c.resultListener != null) {
                    // The trimmed text is Base64-encoded before submission. A null from
                    // base64Encode is sent as an empty string, and on this path clearNotes is not
                    // set.
                    c.submitNotes(AppUtils.base64Encode(viewModel.notesInput.inputText.trim()) ?: "")
                }
            }
            1 -> {
                // Dials the store's phone number
                val s = target as String
                // ACTION_DIAL only fills the number into the dialer and needs no call permission.
                val c = argument as QuanomexStoreDetailsActivity
                Intent(Intent.ACTION_DIAL).apply {
                    data = Uri.parse("tel:$s")
                    // A device with no dialer throws ActivityNotFoundException; it is only logged,
                    // so the tap then shows nothing.
                    try {
                        c.startActivity(this)
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                }
            }
            2 -> {
                // Action 2: secondaryView holds the email despite the isMobileValid name, and
                // titleView holds the password. Both validity checks are evaluated up front rather
                // than short-circuited.
                val viewModel = target as MultiLayoutBinding
                val isMobileValid = (viewModel.secondaryView as CustomTextInputEditText).isValid()
                val passwordInput = viewModel.titleView as CustomTextInputEditText
                val isPasswordValid = passwordInput.isValid()
                val c = argument as EmailSignUpFragment
                if (isMobileValid && isPasswordValid) {
                    c.email = (viewModel.secondaryView as CustomTextInputEditText).inputText
                    c.password = passwordInput.inputText
                    // The sign-up activity shows the loading state and registers the email and
                    // password; its view model posts the result to the activity's observer.
                    c.submitSignUp()
                }
                // A pending verification opens the verification screen for the stored user name
                if (AppPreferences.preferences?.getString("is_need_to_open_verification", null) == "true") {
                    // This check runs on every tap, whether or not the fields were valid or
                    // submitSignUp was called. Every preference read goes through the nullable
                    // preferences holder, so a missing store skips the jump; the !! relies on the
                    // value not changing between the two reads.
                    if (AppPreferences.preferences?.getString("user_name_for_verification", null) != null) {
                        (c.baseActivity() as QuanomexSignUpActivity).openVerification(
                            AppPreferences.preferences?.getString("user_name_for_verification", null)!!
                        )
                    }
                }
            }
            3 -> {
                val viewModel = target as AddGiftCardFragment
                // Action 3: target is the add-gift-card fragment and argument the content binding
                // holding its button. secondView is read as the card number and thirdView as the
                // PIN, and viewBinding must be non-null or the !! throws.
                val isInputCodeTextEditTextValid = (viewModel.viewBinding!!.thirdView as CustomTextInputEditText).isValid()
                val isInputEmailTextEditTextValid = (viewModel.viewBinding!!.secondView as CustomTextInputEditText).isValid()

                (viewModel.viewBinding!!.thirdView as CustomTextInputEditText).clearFocus()
                (viewModel.viewBinding!!.secondView as CustomTextInputEditText).clearFocus()
                // Focus is cleared and the keyboard hidden before validation, so even a rejected
                // tap dismisses the keyboard.
                val activity = viewModel.baseActivity()
                val c = argument as ContentBinding
                AppUtils.hideKeyboard(activity, c.firstView as Button)

                // Only when both fields pass does the loading indicator show and the request
                // start; an invalid tap sends nothing and leaves the loading state untouched.
                if (isInputCodeTextEditTextValid && isInputEmailTextEditTextValid) {
                    viewModel.baseActivity().showLoading()
                    val giftCardViewModel = viewModel.viewModelLazy.value
                    val giftCardNumber = (viewModel.viewBinding!!.secondView as CustomTextInputEditText).inputText
                    val giftCardPin = (viewModel.viewBinding!!.thirdView as CustomTextInputEditText).inputText
                    // Whitespace anywhere in the card number is removed, e.g. "6335 1234  5678"
                    // becomes "633512345678", while the PIN is sent exactly as typed.
                    val number = Regex("\\s+").replace(giftCardNumber, "")
                    // No slash is added between host and path, so ViewUtils.host has to end with
                    // one.
                    val url = "https://" + ViewUtils.host + "v7/app/GiftCard/Provision"
                    // The state setter and the use case are taken on the main thread before the
                    // coroutine starts, so the background block touches no view or fragment state.
                    val onResult = GiftCardStateSetter(giftCardViewModel, 1)
                    val repository = giftCardViewModel.quanomexGiftCardUseCase
                    // A new scope is created per click. The request runs on Dispatchers.IO, and
                    // the result is switched back to Dispatchers.Main before onResult so the view
                    // model is updated on the UI thread.
                    CoroutineScope(Dispatchers.IO).launch {
                        // The third request field is always null from this screen.
                        val body = AddGiftCardRequestBody(number, giftCardPin, null)
                        val result = (repository.target as GiftCardRepository).addGiftCard(url, body)
                        withContext(Dispatchers.Main) { onResult(result) }
                    }
                }
            }
            4 -> {
                val store = target as AddCardBinding
                // Action 4: a null card from the widget only shows the invalid-number toast and
                // starts nothing.
                val card = store.cardWidget.paymentMethodCard
                val viewModel = argument as AddCardFragment

                if (card == null) {
                    Toast.makeText(viewModel.baseActivity(), viewModel.getString(R.string.invalid_card_number), Toast.LENGTH_SHORT).show()
                } else {
                    val widget = store.cardWidget
                    // The loading state, the isAddingCard flag and the stored widget are all set
                    // before getSetupIntent is requested, so they are in place by the time its
                    // result reaches PaymentStateUpdater.
                    viewModel.baseActivity().showLoading()
                    viewModel.isAddingCard = true
                    viewModel.cardWidget = widget
                    val cardViewModel = viewModel.cardViewModel()
                    cardViewModel.getSetupIntent(PaymentStateUpdater(cardViewModel, 3))
                }
            }
            5 -> {
                // Action 5: the GiftCard is read from the ObjectRef's element at click time, so
                // whatever the ref holds when tapped is opened, not the value it held when the
                // listener was created.
                val voucherItem = argument as Ref.ObjectRef<GiftCard>
                val store = target as GiftCardPurchaseSuccessFragment
                store.openGiftCard(voucherItem.element)
            }
            6 -> {
                // Action 6: target is the verification activity and argument a phone verification
                // binding.
                val activity = target as PhoneVerificationActivity
                val binding = activity.binding
                // isValid starts true, so when the activity's binding is null no check runs and
                // the code is sent using the argument binding's number.
                var isValid = true
                if (binding != null) {
                    val isPhoneValid = (binding.inputPhone as CustomComponentInputView).hasValue()
                    // The picker's full-number check takes precedence. An invalid full number
                    // marks editPhone and fails regardless of inputPhone, while a valid one passes
                    // only if inputPhone has a value.
                    isValid = if (!(binding.countryCodePicker as CountryCodePicker).isValidFullNumber()) {
                        CustomTextInputEditText.showError(binding.editPhone as CustomTextInputEditText)
                        false
                    } else {
                        isPhoneValid
                    }
                }

                val viewModel = argument as PhoneVerificationBinding
                if (isValid) {
                    // The stored number is the picker's full number with its leading plus, and it
                    // is set before sendVerificationCode is called.
                    activity.phoneNumber = (viewModel.countryCodePicker as CountryCodePicker).fullNumberWithPlus
                    activity.sendVerificationCode()
                } else {
                    CustomTextInputEditText.showError(viewModel.editPhone as CustomTextInputEditText)
                }
            }
            // Stripe's ChallengeActivity header button and ShippingMethodAdapter row clicks: their
            // private static click lambdas, called by reflection (the classes are internal).
            7 -> ChallengeActivity::class.java.getDeclaredMethod(
                "configureHeaderZone\$lambda\$1",
                Class.forName("com.stripe.android.stripe3ds2.views.ThreeDS2Button"),
                ChallengeActivity::class.java,
                View::class.java
            ).apply { isAccessible = true }.invoke(null, target, argument as ChallengeActivity, v)
            // Action 8: the static lambda takes the adapter, the view holder and the view, so
            // target must be the adapter and argument the view holder. invoke gets null as its
            // receiver because the method is static.
            8 -> {
                val adapterClass = Class.forName("com.stripe.android.view.ShippingMethodAdapter")
                adapterClass.getDeclaredMethod(
                    "onBindViewHolder\$lambda\$0",
                    adapterClass,
                    Class.forName("com.stripe.android.view.ShippingMethodAdapter\$ShippingMethodViewHolder"),
                    View::class.java
                ).apply { isAccessible = true }.invoke(null, target, argument, v)
            }
            9 -> {
                // Action 9: the confirm callback runs before the dialog is dismissed, so it
                // executes while the dialog is still showing.
                val store = target as ConfirmCallback
                val c = argument as AlertDialog
                store.invoke()
                DialogHelper.dismissDialogSafely(c)
            }
            10 -> {
                // Action 10: the TextView given at construction, not the clicked view v, is what
                // onPickerDone receives.
                val store = target as DatePickerListener
                val view = argument as TextView
                store.onPickerDone(view)
            }
            11 -> {
                // Action 11: argument is the sign-in binding, and target is the sign-in activity
                // that starts the next screen.
                val c = argument as ActivitySignInBinding
                val input = c.loginInput.input
                // The text of loginInput is passed on as the user name to prefill the
                // forgot-password screen.
                val userName = input?.text.toString().trim()
                val viewModel = target as SignInActivity

                // The sign-in activity is the Intent's context, so the forgot-password screen is
                // started from that activity's task.
                Intent(viewModel, ForgotPasswordActivity::class.java).apply {
                    putExtra("tag_user_name", userName)
                }.let { viewModel.startActivity(it) }
            }
            12 -> {
                // Action 12: for a voucher shown as available soon, localDateEligible is formatted
                // into the message. The same Wallet (clicks) event as action 28 is then logged
                // with the type Available soon.
                val store = argument as Voucher
                val availableDate = AppUtils.formatDate(store.localDateEligible)
                val viewModel = target as BaseActivity
                val message = viewModel.getString(R.string.label_voucher_available_soon_desc, availableDate)
                viewModel.showToast(message)

                AnalyticsManager.dispatchEvent(
                    LogEvent("Wallet (clicks)", mapOf("Voucher type" to "Available soon"))
                )
            }
            13 -> {
                // Action 13: target is the card-number fragment and argument the input row binding
                // whose text is checked.
                val viewModel = target as TelmeNiaCardNumberFragment
                val activity = viewModel.baseActivity()
                val c = argument as InputRowBinding
                AppUtils.hideKeyboard(activity, c.inputField)
                viewModel.baseActivity().showLoading()
                val telmeNiaViewModel = viewModel.viewModelLazy.value
                val inputText = c.inputField.inputText
                // The callback only forwards the Resource into validationState; the loading
                // indicator shown above is not hidden in this branch.
                val onResult: (Resource) -> Unit = { telmeNiaViewModel.validationState.setValue(it) }
                telmeNiaViewModel.telmeNiaUseCase.checkTelmeNiaCard(inputText, null, onResult)
            }
            14 -> {
                val viewModel = target as TelmeNiaDifferentFragment
                viewModel.baseActivity().showLoading()

                // Action 14: a birthday is sent only when a timestamp was picked, formatted by
                // formatDmySlash from a Calendar set to that instant; otherwise null is sent.
                val birthday = if (viewModel.timestamp != null) {
                    val instance = Calendar.getInstance()
                    instance.timeInMillis = viewModel.timestamp!!
                    DateUtils2.formatDmySlash(instance)
                } else {
                    null
                }

                val com = argument as FragmentValuClubDifferentBinding
                // Empty fields are sent as null rather than as empty strings. The screen's inputs:
                // inputField the first address line, checkboxView the last name, contentView the
                // landline number.
                val addressLine = com.inputField.inputText.takeIf { it.isNotEmpty() }
                val lastName = com.checkboxView.inputText.takeIf { it.isNotEmpty() }
                val landline = com.contentView.inputText.takeIf { it.isNotEmpty() }
                val validateViewModel = viewModel.viewModel
                // The card number comes from the hosting registration activity.
                // requireBaseActivity throws if the fragment is detached, and the cast requires
                // that specific host.
                val telmeNiaNumber = (viewModel.requireBaseActivity() as QuanomexTelmeNiaRegistrationActivity).cardNumber
                // The result goes to the screen's status stream (ResultObserver kind 19).
                val onResult: (Resource) -> Unit = { validateViewModel.statusData.setValue(it) }
                // The service is fetched from the application component on each tap rather than
                // held by the fragment.
                val repository = ServiceFactory(AppViewModelFactory.applicationComponent(viewModel.requireContext()), 30).get()
                    as TelmeNiaService
                val body = TelmeNiaValidateRequestBody(telmeNiaNumber, birthday, addressLine, lastName, landline)
                // This uses the same IO-then-Main handoff as action 3, so statusData is set on the
                // UI thread.
                CoroutineScope(Dispatchers.IO).launch {
                    val result = repository.validateTelmeNia(body)
                    withContext(Dispatchers.Main) { onResult(result) }
                }
            }
            15 -> {
                // A second tap within 300 ms toggles between the default and the enlarged zoom
                val viewModel = target as ZoomImageActivity
                // The first tap only arms isTapPending. A second tap arriving while it is still
                // set consumes it and zooms, so three quick taps zoom once and re-arm.
                if (viewModel.isTapPending) {
                    viewModel.isTapPending = false
                    val zoomImageView = argument as ZoomImageView
                    val zoom = zoomImageView.zoom
                    // Anything above 1.1 counts as zoomed in: at zoom 2.5 the target is 0f, and at
                    // zoom 1.0 it is 3f. The change is animated.
                    val zoomFactor = if (zoom > 1.1) 0 else 3
                    zoomImageView.zoomTo(zoomFactor.toFloat(), true)
                } else {
                    viewModel.isTapPending = true
                    // Handler() binds to the calling thread's looper, which is the main thread for
                    // click callbacks.
                    Handler().postDelayed({ viewModel.isTapPending = false }, 300L)
                }
            }
            16 -> {
                // Action 16: the adapter's host is cast nullably, so a null host ignores the tap.
                val com = (target as MultiTypeAdapter).host as AddressLookupActivity?
                if (com != null) {
                    val activity = com
                    // The chosen AddressSearch is added to the activity's own launching intent and
                    // returned with result code 1, so the launching screen must check for code 1.
                    val intent = activity.intent
                    intent.putExtra("tag_address_search", argument as AddressSearch)
                    activity.setResult(1, intent)
                    activity.finish()
                }
            }
            17 -> {
                val product = target as QuanomexOfferPromoProduct
                val link = product.link
                // Action 17: a null or empty link is ignored, and the adapter's host serves as the
                // context that opens it.
                if (link != null && link.length != 0) {
                    AppUtils.openInChrome((argument as MultiTypeAdapter).host as Context, link)
                }
            }
            18 -> {
                // Action 18: nothing happens when the cart adapter has no quantity listener.
                val store = (target as CartAdapter).onQuantityChangeListener
                if (store != null) {
                    val orderProduct = argument as Product
                    val productId = orderProduct.id
                    val c = store.fragment
                    // The product id is stored on the fragment before the sheet opens, and the !!
                    // below requires the product to have an id.
                    c.selectedProductId = productId
                    val intValue = productId!!
                    val instructions = orderProduct.instructions
                    // A null isPermanent is sent as false.
                    val isPermanent = orderProduct.isPermanent == true
                    val notesSheet = NotesForShopperBottomSheet()
                    val bundle = Bundle()
                    bundle.putInt("product_id", intValue)
                    bundle.putString("notes_for_shopper", instructions)
                    bundle.putBoolean("is_permanent", isPermanent)
                    notesSheet.arguments = bundle
                    // The sheet is shown in the fragment's child fragment manager under a fixed
                    // tag, with the product id, notes and permanence as its arguments.
                    notesSheet.show(c.childFragmentManager, "result_notes_for_shopper")
                }
            }
            19 -> {
                // Shows the eco saver info popup below the tapped icon
                val viewModel = (target as DeliverySlotAdapter).ecoSaverFieldHolder
                if (viewModel != null) {
                    val view = (argument as DeliveryTimeViewHolder).ecoSaverInfo

                    val fragment = viewModel.target as DeliveryDateFragment

                    val mActivity = fragment.mActivity
                    val binding = fragment.binding
                    val infoMessage = fragment.getString(R.string.label_eco_saver_slot_message)
                    val layoutInflater = LayoutInflater.from(mActivity)

                    val popupView: View? = layoutInflater?.inflate(R.layout.layout_info_popup_menu, null, false)
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the popup spans the full
                    // width and is as tall as its content.
                    val popupWindow = PopupWindow(popupView, -1, -2)

                    if (popupView != null) {
                        popupView.findViewById<TextView>(R.id.label_info)?.text = infoMessage
                    }

                    // Being focusable and outside-touchable lets a tap outside the popup dismiss
                    // it.
                    popupWindow.isFocusable = true
                    popupWindow.isOutsideTouchable = true

                    val location = Rect()
                    // If the info icon is null, the rectangle stays at zero and the popup is
                    // placed as if the icon sat at the top-left corner.
                    view?.getGlobalVisibleRect(location)

                    val popupX = location.left
                    val popupY = location.top

                    val density = mActivity.resources.displayMetrics.density

                    // This converts a 2 dp gap to pixels, e.g. 6 px at density 3.
                    val padding = (2 * density).toInt()
                    val sz = mActivity.resources.getDimension(R.dimen.item_eco_saver_info_size).toInt()
                    val ssz = mActivity.resources.getDimension(R.dimen.item_subtraction_width).toInt()
                    val subtractionImgView: View? = popupView?.findViewById(R.id.img_eco_saver_subtraction)
                    val params: LinearLayout.LayoutParams? = subtractionImgView?.layoutParams as LinearLayout.LayoutParams
                    // The left margin centres the pointer image under the icon: icon left plus
                    // half the icon size minus half the image width. For example, popupX 300, sz
                    // 48 and ssz 20 give 24 + 300 - 10 = 314.
                    params?.setMargins( (sz / 2) + (popupX) - (ssz / 2), 0, 0, 0)
                    subtractionImgView?.layoutParams = params
                    // The popup's top is placed the icon size plus the gap below the icon's top,
                    // e.g. 48 + 6 + 800 = 854 for an icon at y 800. x is 0 because the popup spans
                    // the full width.
                    popupWindow.showAtLocation(binding.mainLayout as RelativeLayout, Gravity.TOP or Gravity.START, 0, sz + padding + popupY)
                }
            }
            20 -> {
                // Action 20: the voucher is forwarded only when the home adapter has a click
                // listener.
                val store = (target as MainAdapter).clickListener
                if (store != null) {
                    val voucher = argument as Voucher
                    store.showVoucher(voucher)
                }
            }
            21 -> {
                val store = (target as MainAdapter).clickListener
                if (store != null) {
                    val getUserStarsResponse = argument as GetUserStarsResponse

                    // Action 21: a missing competition title becomes an empty string, while the
                    // other bundle values may be null.
                    val competitionTitle = getUserStarsResponse.competitionStarsTitle ?: ""
                    val c = store.delegate as QuanomexHomeFragment
                    val bannerInfo = c.competitionInfo
                    // The detail URL comes from the fragment's stored userStars, not from the
                    // clicked response.
                    val competitionDetailURL = c.userStars?.detailsURL

                    val competitionStepTitles = getUserStarsResponse.StepTitles
                    val competitionStepInfos = getUserStarsResponse.StepInfos
                    val competitionFooterInfo = getUserStarsResponse.FooterInfo

                    val frag = ChristmasCompDialogFragment()

                    // These keys must match the dialog's reads exactly, including the capital L in
                    // christmas_comp_detail_urL.
                    frag.arguments = bundleOf(
                        "christmas_comp_info" to bannerInfo,
                        "christmas_comp_title" to competitionTitle,
                        "christmas_comp_detail_urL" to competitionDetailURL,
                        "christmas_comp_step_titles" to competitionStepTitles,
                        "christmas_comp_step_infos" to competitionStepInfos,
                        "christmas_comp_footer_info" to competitionFooterInfo
                    )
                    frag.show(c.baseActivity().supportFragmentManager, c.getString(R.string.bottom_sheet_christmas_comp))
                }
            }
            22 -> {
                val store = (target as MainAdapter).clickListener
                if (store != null) {
                    // Action 22: the banner sheet gets its info, URL and title under the same keys
                    // that action 21 uses for its dialog.
                    val giftCardCompetitionBanner = argument as GiftCardCompetitionBanner
                    val c = store.delegate as QuanomexHomeFragment
                    val frag = ChristmasCompBannerSheet()

                    frag.arguments = bundleOf(
                        "christmas_comp_info" to giftCardCompetitionBanner.competitionBannerInfo,
                        "christmas_comp_detail_urL" to giftCardCompetitionBanner.competitionBannerUrl,
                        "christmas_comp_title" to giftCardCompetitionBanner.competitionBannerTitle
                    )
                    frag.show(c.baseActivity().supportFragmentManager, "BottomSheetChristmasCompetitionBannerInfo")
                }
            }
            23 -> {
                val quanomexCardsTotalValues = target as QuanomexCardsTotalValues
                val store = argument as MainAdapter
                // Action 23: a total above zero in either currency opens GiftCards, e.g. 0 euro
                // and 15 GBP; both at zero open BuyGiftCard. A missing listener skips both.
                if (quanomexCardsTotalValues.totalAmountGiftCardEuro > 0 || quanomexCardsTotalValues.totalAmountGiftCardGBP > 0) {
                    store.clickListener?.handleWidgetType(WidgetType.GiftCards)
                } else {
                    store.clickListener?.handleWidgetType(WidgetType.BuyGiftCard)
                }
            }
            24 -> {
                val store = (target as MainAdapter).clickListener
                if (store != null) {
                    val quanomexHomeHorizontalImages = argument as QuanomexHomeHorizontalImages
                    // Action 24: only the first promo banner is passed, with position 0, and the
                    // list must not be empty or the indexing throws.
                    val first = quanomexHomeHorizontalImages.promoBanners[0]
                    store.handlePromotionClick(first, 0)
                }
            }
            25 -> {
                val store = (target as MainAdapter).clickListener
                if (store != null) {
                    val quanomexHomeHorizontalImages = argument as QuanomexHomeWinBanner
                    // Action 25: linkUrl is opened from the home fragment's activity, with no
                    // empty check.
                    val linkUrl = quanomexHomeHorizontalImages.linkUrl
                    val c = store.delegate as QuanomexHomeFragment
                    AppUtils.openInChrome(c.baseActivity(), linkUrl)
                }
            }
            26 -> {
                val product = target as QuanomexOfferPromoProduct
                // Action 26: handled the same way as action 17, except that the adapter is read
                // before the link check.
                val link = product.link
                val clickListener = argument as MultiTypeAdapter
                if (link != null && link.length != 0) {
                    AppUtils.openInChrome(clickListener.host as Context, link)
                }
            }
            27 -> {
                val what = target as MultiTypeAdapter
                val competition = argument as QuanomexCompetition
                // Action 27: redirectUrl is passed on as it is and opened from the adapter's host.
                val redirectUrl = competition.redirectUrl
                AppUtils.openInChrome(what.host as Context, redirectUrl)
            }
            28 -> {
                val store = (target as WalletAdapter).viewModel
                if (store != null) {
                    val voucherItem = argument as Voucher

                    // Action 28: voucherType picks the analytics label, e.g. 5 logs reward, and
                    // any type other than 3, 5 or 9 logs shop & save.
                    val bundleKey = when (voucherItem.voucherType) {
                        3 -> "welcome"
                        5 -> "reward"
                        9 -> "return"
                        else -> "shop & save"
                    }
                    val c = store.target as WalletFragment
                    AnalyticsManager.dispatchEvent(LogEvent("Wallet (clicks)", mapOf("Voucher type" to bundleKey)))

                    // The sheet opens through the hosting activity, so the wallet fragment must
                    // sit in a CalvaFenActivity. The second argument is always null here.
                    val parentActivity = c.baseActivity() as CalvaFenActivity
                    parentActivity.showVoucherSheet(voucherItem, null)
                }
            }
            else -> {
                (target as PreferencesActivity).enabled = false
                // enabled is set to false before the switch flips. A null toggle leaves only
                // that flag changed.
                val switch = (argument as PreferencesItem).switcher
                if (switch != null) {
                    switch.isChecked = !switch.isChecked
                }
            }
        }

    }

}
