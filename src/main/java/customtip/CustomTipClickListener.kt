/*
 * Handles clicks for CustomTipActivity: tag 0 goes back, and any other tag submits the typed tip
 * amount as the activity result, then closes the screen.
 */
package customtip

import android.view.View
import app.forms.AppUtils
import eu.garlatra.customer.views.activities.customTip.CustomTipActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText

class CustomTipClickListener(activity: CustomTipActivity, val tag: Int) : View.OnClickListener {

    val myRef: CustomTipActivity = activity

    override fun onClick(v: View?) {

        when (tag) {
            0 -> {
                myRef.onBackPressedDispatcher.onBackPressed()
            }

            else -> {

                myRef.binding?.let { viewBinding ->
                    val editText = viewBinding.secondView as CustomTextInputEditText

                    // Empty or zero input does nothing; for example "0" leaves the screen open.
                    // Non-empty text must parse as an Int.
                    if (editText.inputText.isNotEmpty() && editText.inputText.toInt() != 0) {

                        AppUtils.hideKeyboard(myRef, editText)
                        val intent = myRef.getIntent()
                        try {
                            intent.putExtra("tag_custom_tip_amount", editText.inputText.toInt())
                            // The caller gets result code 5478 with the amount in
                            // "tag_custom_tip_amount". finish() runs even when this try block
                            // fails.
                            myRef.setResult(5478, intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        myRef.finish()

                    }
                }
            }
        }
    }
}
