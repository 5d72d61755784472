/*
 * One TextWatcher switches on type in each callback and casts its two untyped fields to whatever
 * that mode needs. In mode 0 the adapter field is the search binding and digit is the activity,
 * and each edit cancels the queued search runnable before posting a new one. Mode 1 only forwards
 * onTextChanged to the picker's private detector, which it reaches through reflection. Mode 2
 * strips a leading 0, keeps the prefix present and then notifies the edit text's listeners. Any
 * other mode resets the error state in every callback and passes the final text to a function.
 */
package search

import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.view.View
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.crashlytics.internal.common.h_2
import com.hbb20.CountryCodePicker
import eu.garlatra.customer.views.activities.searchActivity.SearchActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import eu.garlatra.customer.views.customviews.NoSearchResultsView
import com.quanomex.valueclubcard.databinding.ActivitySearchBinding
import eu.garlatra.customer.views.customviews.CustomTextInputEditText.Binding as CustomTextInputBinding

/**
 * Shared text watcher; [type] selects the behaviour:
 * 0 = delayed search in [SearchActivity], 1 = country detection for [CountryCodePicker],
 * 2 = prefixed input of [CustomTextInputEditText], otherwise = forwards the text to a callback.
 */
class InputTextWatcher : TextWatcher {
    val type: Int
    /**
     * textWatcherAdapter and digit are cast per mode in every callback, so a pair that does not
     * match type throws ClassCastException on the first edit.
     */
    var textWatcherAdapter: Any?
    val digit: Any?

    constructor(type: Int, textWatcherAdapter: Any?, digit: Any?) {
        this.type = type
        this.textWatcherAdapter = textWatcherAdapter
        this.digit = digit
    }

    /**
     * Shortcut for mode 1, which stores the picker in digit because that is the field
     * onTextChanged reads.
     */
    constructor(ccp: CountryCodePicker) {
        this.type = 1
        this.digit = ccp
        this.textWatcherAdapter = null
    }

    private fun onTextEdited(s: Editable) {

    }

    private fun onTextChangedInternal(start: Int, before: Int, count: Int, s: CharSequence) {

    }

    override fun afterTextChanged(s: Editable) {
        when(type){
            0->{
                val noResultView: View =
                    (textWatcherAdapter as ActivitySearchBinding).activitySearchNoResultView as NoSearchResultsView
                noResultView.visibility = View.GONE
                val activity = digit as SearchActivity
                val pendingSearch = activity.searchRunnable
                val handler = activity.searchHandler
                // A runnable from an earlier edit may still be queued, and removing it first
                // leaves at most one search pending.
                if (pendingSearch != null) {
                    handler.removeCallbacks(pendingSearch)
                }
                // Debounce: only the last edit within the delay triggers a search
                val search = h_2(11, activity, s)
                // The runnable is stored on the activity so that the next edit can find it and
                // cancel it.
                activity.searchRunnable = search
                handler.postDelayed(search, activity.searchDelay)
            }
            1 -> { }
            2 -> {
                val binding = textWatcherAdapter as CustomTextInputBinding
                // A leading 0 is dropped: "0" alone clears the field, and "0123" is rewritten as
                // "123". After the rewrite the method returns, so the prefix and listener steps
                // are skipped for that call.
                if (s.toString().startsWith("0")) {
                    if (s.length == 1) s.clear() else {
                        (binding.firstView as TextInputEditText).setText(
                            s.subSequence(1, s.length).toString()
                        )
                        return

                    }
                }
                val editText = digit as CustomTextInputEditText
                // The prefix is prepended when it appears nowhere in the text. For example, prefix
                // "ab" and input "7" give "ab7". The cursor is then moved to the end because
                // setText does not leave it there.
                if (s.isNotEmpty() && !s.contains(editText.prefix.toString())) {
                    (binding.firstView as TextInputEditText).setText("${editText.prefix}$s")
                    val inputEditText = binding.firstView as TextInputEditText
                    inputEditText.text?.let {
                        inputEditText.setSelection(it.length)
                    }
                }
                editText.afterTextChangeListener?.onString(s.toString())
            }
            else -> {
                // In the default mode the adapter field is the edit text and digit is a String
                // callback; the error is cleared before the callback sees the text.
                val customInputEditText = textWatcherAdapter as CustomTextInputEditText
                val invoke = digit as (String) -> Unit
                customInputEditText.resetErrorState()
                invoke(s.toString())
            }
        }

    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        when(type){
            2->{
                // Matches one character being replaced at index after + 1. For example, deleting
                // the second character (start 1, count 1, after 0) empties the whole field rather
                // than removing one character.
                if (count == 1 && start - after == 1) {
                    val binding = textWatcherAdapter as CustomTextInputBinding
                    (binding.firstView as TextInputEditText).setText("")
                }
            }
            0,1 -> { /* Empty stub */
            }
            else -> {
                val customInputEditText = textWatcherAdapter as CustomTextInputEditText
                customInputEditText.resetErrorState()
            }
        }

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        when(type){
            0->{ }
            1 -> {
                // The picker's own area-code country detector (a private watcher of
                // CountryCodePicker) switches the country when the number's prefix belongs to
                // another one.
                val picker = digit as CountryCodePicker
                // The method is looked up by name on every change, and getDeclaredMethod throws
                // NoSuchMethodException if the picker class lacks it.
                val getDetector = CountryCodePicker::class.java.getDeclaredMethod("getCountryDetectorTextWatcher")
                // Lifts the private access check so that invoke can call the method; a null
                // detector result skips the forwarding.
                getDetector.isAccessible = true
                (getDetector.invoke(picker) as TextWatcher?)?.onTextChanged(s, start, before, count)
            }
            2->{
                val editText = digit as CustomTextInputEditText
                // Unlike afterTextChanged, this reports every intermediate string, including text
                // that the leading-zero or prefix rules will rewrite next.
                editText.textChangeListener?.handleString(s.toString())
            }
            else -> {
                val customInputEditText = textWatcherAdapter as CustomTextInputEditText
                customInputEditText.resetErrorState()
            }
        }
    }
}
