/*
 * Reacts to request outcomes, with type choosing between the save flow (0) and the reset flow (any
 * other value). Both flows dismiss the progress dialog on success and on error. On error they show
 * the message as a toast and stay on the screen. On success, the save flow copies the field text
 * into the activity and keeps it under tag_special_request only when the checkbox is ticked. The
 * reset flow empties the field, the activity's text and that preference. Both flows then return
 * the result. A status other than SUCCESS or ERROR does nothing.
 */
package app.specialrequest

import androidx.core.content.edit
import androidx.lifecycle.Observer
import app.prefs.AppPreferences
import app.resource.Resource
import app.session.DialogHelper
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.views.activities.specialRequest.SpecialRequestActivity

class SpecialRequestObserver(val activity: SpecialRequestActivity, val type: Int) :
    Observer<Resource> {

    override fun onChanged(value: Resource) {
        when (type) {
            0 -> {
                when (value.status) {
                    Status.SUCCESS -> {
                        activity.dismissProgressDialog()
                        activity.specialRequestText = activity.binding?.textInput?.input?.text.toString()
                        // A ticked checkbox stores the note. An unticked one writes null, which
                        // SharedPreferences treats as removing the key, so no earlier note stays
                        // saved.
                        if (activity.binding?.checkbox?.checkbox?.isChecked == true) {
                            val specialRequestText = activity.specialRequestText
                            // The core-ktx edit helper applies the change asynchronously by
                            // default, because commit is false.
                            AppPreferences.preferences?.edit {
                                putString("tag_special_request", specialRequestText)
                            }
                        } else {
                            AppPreferences.preferences?.edit {
                                putString("tag_special_request", null)
                            }
                        }
                        activity.returnResult()
                    }
                    Status.ERROR -> {
                        activity.dismissProgressDialog()
                        DialogHelper.showToast(activity, value.message)
                    }
                }
            }
            else -> {
                when (value.status) {
                    Status.SUCCESS -> {
                        activity.dismissProgressDialog()
                        // Clears the visible field as well as the stored copies, so the screen
                        // matches the reset state before it returns.
                        activity.binding?.textInput?.input?.setText("")
                        activity.specialRequestText = ""
                        AppPreferences.preferences?.edit {
                            putString("tag_special_request", null)
                        }
                        activity.returnResult()
                    }
                    Status.ERROR -> {
                        activity.dismissProgressDialog()
                        DialogHelper.showToast(activity, value.message)
                    }
                }
            }
        }
    }
}
