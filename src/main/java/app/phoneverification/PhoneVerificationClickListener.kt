/*
 * Click handler shared by the phone verification screen's controls, with the constructor's type
 * choosing the action: 0 closes with result code 70, 1 records an analytics event, 2 validates and
 * submits the entered code in the background, and any other value drives the resend cooldown kept
 * on the application object.
 */
package app.phoneverification

import android.view.View
import android.widget.Toast
import com.quanomex.valueclubcard.R
import app.session.ButtonCountDownTimer
import eu.garlatra.customer.GarlatraApplication
import eu.garlatra.customer.domain.requestBody.PhoneVerificationRequestBody
import eu.garlatra.customer.views.activities.phoneVerification.PhoneVerificationActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PhoneVerificationClickListener(val activity: PhoneVerificationActivity, val type: Int): View.OnClickListener {
    override fun onClick(view: View?) {
        with(activity) {
            when (type) {
                0 -> {
                    setResult(70)
                    finish()
                }
                1 -> {
                    trackEvent("Phone Verification", "Acme", true)
                }
                2 -> {
                    // Read into a local so Kotlin can smart-cast it after the null check.
                    val mBinding = binding
                    if (mBinding != null) {
                        val codeInput = mBinding.codeInput as CustomTextInputEditText
                        var vld = codeInput.validate()

                        val labelOne = mBinding.labelOne
                        // Submission needs both a valid code and a known phone number; otherwise
                        // the label asks for the required fields and nothing is sent.
                        if (vld && phoneNumber != null) {
                            showLoading()

                            val verificationViewModel = viewModel
                            val verifiedNumber = phoneNumber!!
                            val verificationCode = codeInput.inputText
                            val onResult = VerificationResultHandler(verificationViewModel, 0)
                            val useCase = verificationViewModel.phoneVerificationUseCase
                            val body = PhoneVerificationRequestBody(verifiedNumber, verificationCode)
                            // The network call runs on the IO dispatcher so the click returns at
                            // once; the loading indicator shown above stays up until an observer
                            // hides it.
                            CoroutineScope(Dispatchers.IO).launch {
                                useCase.verifyPhoneNumber(body, onResult)
                            }

                            labelOne.visibility = View.GONE
                        } else {
                            labelOne.text = getString(R.string.toast_fill_all_required)
                            labelOne.visibility = View.VISIBLE
                        }
                    }
                }
                else -> {
                    val application = application as GarlatraApplication
                    // A zero lastActivityTime means no cooldown is running, so a new countdown and
                    // timer start.
                    if (application.lastActivityTime == 0L) {
                        startResendCountdown()
                        val application1 = application as GarlatraApplication
                        ButtonCountDownTimer(application1).start()
                    } else {
                        val application2 = application as GarlatraApplication
                        // Integer division turns the stored value into whole seconds: 45000 shows
                        // 45 seconds in the toast, while anything under 1000 gives 0 and shows
                        // nothing.
                        val countDownUntilNextAttempt = application2.lastActivityTime / 1000
                        if (countDownUntilNextAttempt > 0L) {
                            Toast.makeText(this, "Please wait $countDownUntilNextAttempt seconds and try again", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
    }
}
