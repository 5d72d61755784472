/*
 * One TextWatcher serves several input fields, choosing its behaviour by the dispatcher code and
 * casting target to the type that code expects; a mismatched target throws ClassCastException.
 * Codes 0, 1, 4, 6 and 9 update visibility or enabled state as text changes. Code 2 debounces
 * through a Handler, 3 pushes text into a channel, 7 spreads characters over digit views and 8
 * passes the text to a callback. Code 5 does nothing, and unlisted codes strip a leading zero and
 * enable a button.
 */
package createnewpassword

import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import app.countrypicker.CountryListAdapter
import app.ui.binding.ContentBinding
import app.signup.email.EmailSignUpFragment
import app.storelocator.search.DebounceTask
import com.google.firebase.crashlytics.internal.common.h_2
import eu.garlatra.customer.views.activities.addressLookUp.AddressLookupActivity
import eu.garlatra.customer.views.customviews.CodeInput
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import eu.garlatra.customer.views.customviews.NoSearchResultsView
import eu.garlatra.customer.views.customviews.PasswordStrengthIndicator
import eu.garlatra.customer.views.customviews.giftCard.GiftCardPromotionCode
import java.util.Locale
import kotlinx.coroutines.channels.ProducerScope

/** Shared text watcher; [dispatcher] selects which screen's behaviour applies to [target]. */
class FieldTextWatcher(val target: Any, val dispatcher: Int) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        when (dispatcher) {
            // Codes 0, 1, 3, 4, 5, 6 and 9 do nothing after a change.
            0, 1 -> {}
            2 -> {
                // Each edit removes the task still waiting from the previous edit and posts a new
                // one, so only the last edit of a burst runs. For example, with delayMillis at
                // 300, three keystrokes 100 ms apart give one run, 300 ms after the third.
                val debounceTask = target as DebounceTask
                val pendingTask: h_2? = debounceTask.pendingTask
                val mainHandler: Handler = debounceTask.handler
                if (pendingTask != null) {
                    mainHandler.removeCallbacks(pendingTask)
                }
                val nextTask = h_2(15, debounceTask, s)
                debounceTask.pendingTask = nextTask
                mainHandler.postDelayed(nextTask, debounceTask.delayMillis)
                return
            }
            3, 4 -> {}
            5 -> return
            6 -> {}
            7 -> {
                // Character i goes to view i, and views past the text's end are blanked. With "12"
                // and four views, they show "1", "2", "", "".
                val digitViews = (target as CodeInput).digitViews
                for ((index, view) in digitViews.withIndex()) {
                    val character: Char? = s?.getOrNull(index)
                    if (character == null) {
                        view.text = ""
                    } else {
                        view.text = character.toString()
                    }
                }
                return
            }
            8 -> {
                (target as Function1<String, *>).invoke(s.toString())
                return
            }
            9 -> {}
            else -> {
                // A single "0" is cleared. A longer text loses only its first character, so "0712"
                // becomes "712" in the field.
                if (s.toString().startsWith("0")) {
                    if (s.toString().length == 1) {
                        s!!.clear()
                    } else {
                        val contentView = (target as ContentBinding).secondView
                        val content = s.toString().substring(1)
                        (contentView as CustomTextInputEditText).inputText = content
                    }
                }
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Every code returns without acting; all the work happens in the other two callbacks.
        when (dispatcher) {
            0, 1 -> return
            2 -> {}
            3, 4 -> return
            5 -> return
            6 -> return
            9 -> return
            7 -> {}
            8 -> {}
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (dispatcher) {
            0 -> {
                // Shows the strength indicator that onViewCreated hid, on every change.
                val createNewPasswordFragment = target as CreateNewPasswordFragment
                val binding = createNewPasswordFragment.binding!!
                val footerView: PasswordStrengthIndicator = binding.fourthView as PasswordStrengthIndicator
                footerView.setVisibility(View.VISIBLE)
                return
            }
            1 -> {
                // Same reveal for the sign-up screen's strength indicator, reached through
                // binding.rootLayout.
                val editFragment = target as EmailSignUpFragment
                val binding = editFragment.fragment!!
                val labelOne: PasswordStrengthIndicator = binding.rootLayout as PasswordStrengthIndicator
                labelOne.setVisibility(View.VISIBLE)
                return
            }
            2 -> return
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val sendFailed = (target as ProducerScope<Any?>).trySend(s).isFailure
                return
            }
            4 -> {
                val query = s.toString()
                val adapter = target as CountryListAdapter
                val noResultView: View = adapter.noResultView
                noResultView.setVisibility(View.GONE)
                // A leading '+' is dropped before filtering, so "+44" filters on "44". An empty
                // result shows the no-results view, which is hidden first on every change.
                val lowerQuery = query.lowercase(Locale.getDefault())
                adapter.filteredCountries = adapter.filterCountries(
                    if (lowerQuery.length > 0 && lowerQuery[0] == '+') lowerQuery.substring(1) else lowerQuery
                )
                if (adapter.filteredCountries.size == 0) {
                    noResultView.setVisibility(View.VISIBLE)
                }
                adapter.notifyDataSetChanged()
                // Trimming removes all characters up to and including space, so a query of only
                // spaces hides the clear control.
                if (s.toString().trim { it <= ' ' } == "") {
                    adapter.clearQueryView.setVisibility(View.GONE)
                } else {
                    adapter.clearQueryView.setVisibility(View.VISIBLE)
                }
                return
            }
            5 -> {}
            6 -> {
                val addressLookupActivity = target as AddressLookupActivity
                val binding = addressLookupActivity.binding
                // Typing hides the address no-results view; if the binding is null, nothing is
                // hidden.
                if (binding != null) {
                    val containerLayout: View? = binding.noSearchResultAddressLookup
                    containerLayout?.setVisibility(View.GONE)
                }
                return
            }
            7, 8 -> return
            9 -> {
                val giftCardPromotionCode = target as GiftCardPromotionCode
                val binding = giftCardPromotionCode.binding
                if (binding != null) {
                    val actionButton: Button = binding.firstView as Button
                    // The button is enabled only for non-blank input, so "  " disables it and " A1
                    // " enables it. Any shown error is cleared on every change, even when the
                    // binding is null.
                    val input: CharSequence? = s?.trim()
                    actionButton.setEnabled(!TextUtils.isEmpty(input))
                }
                giftCardPromotionCode.showError(null, false)
                return
            }

            else -> {
                // The button is enabled for any non-empty text; unlike code 9 there is no
                // trimming, so a single space enables it.
                val param = target as ContentBinding
                val param3: Button = param.firstView as Button
                val contentView = param.secondView
                var z = false
                if ((contentView as CustomTextInputEditText).inputText.length > 0) {
                    z = true
                }
                param3.isEnabled = z
            }
        }
    }
}
