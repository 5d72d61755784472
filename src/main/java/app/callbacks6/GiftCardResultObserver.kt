/*
 * Handles the outcomes of the two gift-card requests for AddGiftCardFragment; index 0 selects add
 * results and any other index selects details results. Every branch first dismisses the progress
 * dialog. A successful add appends the card to the stored list, tracks success and shows a success
 * dialog, while a card-less response or an error shows the failure dialog and tracks failure. A
 * details result either opens the wallet for a card that is already saved, fills the form with the
 * fetched number and PIN, or on error opens CalvaFenActivity with the message.
 */
package app.callbacks6

import androidx.lifecycle.Observer
import app.activity.BaseActivity
import app.callback.MultiRouteHandler
import app.callbacks5.UserStorage
import app.prefs.AppPreferences
import app.resource.Resource
import app.session.DialogHelper
import com.quanomex.valueclubcard.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import eu.garlatra.customer.domain.models.AddGiftCardResponse
import eu.garlatra.customer.domain.models.GiftCard
import eu.garlatra.customer.views.activities.quanomex.quanomexGiftCard.QuanomexGiftCardActivity
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import android.content.Intent

class GiftCardResultObserver(
    val fragment: AddGiftCardFragment,
    val index: Int
) : Observer<Resource> {
    override fun onChanged(resource: Resource) {
        when (index) {
            0 -> {
                // status ordinal 0 is success, 1 is error
                when (resource.status.ordinal) {
                    0 -> {
                        fragment.baseActivity().dismissProgressDialog()
                        val response: AddGiftCardResponse? =
                            resource.data as AddGiftCardResponse?
                        if (response != null) {
                            if (response.giftCard != null) {
                                // A fresh list is built from the saved cards plus the new one, so
                                // two saved cards become three. No number check is made here.
                                val updList: ArrayList<GiftCard> = ArrayList()
                                val savedGiftCards: ArrayList<GiftCard>? =
                                    UserStorage.getUserGiftCards()
                                if (savedGiftCards != null) {
                                    updList.addAll(savedGiftCards)
                                }
                                val giftCard: GiftCard? = response.giftCard
                                updList.add(giftCard!!)
                                UserStorage.saveUserGiftCards(updList)
                                AddGiftCardFragment.trackStatus("success")
                                val baseActivity: BaseActivity = fragment.baseActivity()
                                val message: String = fragment.getString(R.string.label_gift_card_add_success)
                                val buttonLabel: String = fragment.getString(R.string.label_ok_got_it)
                                // The dialog cannot be cancelled, so the only way out is the
                                // button, which runs this handler.
                                val dialogAction = MultiRouteHandler(fragment, 24)
                                DialogHelper.showAlertDialog(
                                    baseActivity, message = message, positiveButtonString = buttonLabel,
                                    iconRes = R.drawable.ic_success, cancelable = false,
                                    confirmClickListener = { dialogAction.onConfirm() }
                                )
                            } else {
                                // A response without a card counts as a failure.
                                fragment.showFailureDialog(response.message)
                                AddGiftCardFragment.trackStatus("fail")
                            }
                            return
                        }
                        return
                    }
                    1 -> {
                        fragment.baseActivity().dismissProgressDialog()
                        AddGiftCardFragment.trackStatus("fail")
                        fragment.showFailureDialog(resource.message)
                        return
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            else -> {
                when (resource.status.ordinal) {
                    0 -> {
                        fragment.baseActivity().dismissProgressDialog()
                        val giftCard: GiftCard? =
                            resource.data as GiftCard?
                        if (giftCard != null) {
                            // The TypeToken keeps the generic element type, so Gson rebuilds
                            // GiftCard objects rather than maps.
                            val type = object : TypeToken<ArrayList<GiftCard>>() {}.type
                            val gson = Gson()
                            val preferences = AppPreferences.preferences
                            // If preferences are null or the key is absent, fromJson receives null
                            // and returns null, so the card counts as not saved.
                            val userGiftCards = gson.fromJson<ArrayList<GiftCard>?>(preferences?.getString("tag_user_gift_cards", null), type)
                            // An empty list is treated like a missing one. Otherwise the first
                            // card with an equal number is taken.
                            val userGiftCard = userGiftCards?.takeIf { it.size > 0 }?.firstOrNull { it.number == giftCard.number }
                            if (userGiftCard != null) {
                                // the card is already saved: open it in the wallet instead
                                val activity: QuanomexGiftCardActivity = fragment.baseActivity() as QuanomexGiftCardActivity
                                val cardNumberFromDeepLink = giftCard.number
                                val intent = Intent(activity, CalvaFenActivity::class.java)
                                intent.putExtra("tag_should_go_to_gift_card_wallet", true)
                                intent.putExtra("tag_gift_card_number_deep_link", cardNumberFromDeepLink)
                                activity.startActivity(intent)
                                // Finishing the activity means Back does not return to the add
                                // form.
                                activity.finish()
                            } else {
                                // The fetched card is unknown on this device, so its number and
                                // PIN fill the form and both fields are validated.
                                val viewBinding = fragment.viewBinding!!
                                (viewBinding.secondView as CustomTextInputEditText).setInputText(giftCard.number)
                                (viewBinding.thirdView as CustomTextInputEditText).setInputText(giftCard.pin)
                                (viewBinding.secondView as CustomTextInputEditText).validate()
                                (viewBinding.thirdView as CustomTextInputEditText).validate()
                            }
                        }
                        return
                    }
                    1 -> {
                        fragment.baseActivity().dismissProgressDialog()
                        // The host activity must be a QuanomexGiftCardActivity, or this cast
                        // throws.
                        val activity: QuanomexGiftCardActivity = fragment.baseActivity() as QuanomexGiftCardActivity
                        val message: String? = resource.message
                        val intent = Intent(activity, CalvaFenActivity::class.java)
                        // The error message goes to CalvaFenActivity under this extra, and may be
                        // null.
                        intent.putExtra("tag_gift_card_deep_link_another_acc", message)
                        activity.startActivity(intent)
                        activity.finish()
                        return
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
