/*
 * Observer that receives a Resource event and forwards the typed email to the host
 * QuanomexIdVerificationActivity's submitEmail. Mode 0 serves AddEmailFragment, whose field is
 * input_afragment_quanomex_id_add_email, and any other mode serves ForceEmailFragment, whose field
 * is emailInput. The target is cast to the matching fragment type, so a mismatched mode throws a
 * ClassCastException.
 */
package app.dispatch2

import androidx.lifecycle.Observer
import app.quanomex.ForceEmailFragment as QuanomexIdForceEmailFragment
import app.resource.Resource
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.views.activities.quanomex.quanomexIdVerification.QuanomexIdVerificationActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import fragments.BaseActivityFragment

@Suppress("NAME_SHADOWING")
class ResultObserver(private val target: BaseActivityFragment, private val mode: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (mode) {
            0 -> {
                // Anything that is not a Resource throws a ClassCastException here; afterwards
                // value is smart-cast to Resource.
                value as Resource
                when (value.status) {
                    Status.SUCCESS -> {
                        value.data
                    }
                    Status.ERROR -> {
                    }
                }

                // The host activity must be a QuanomexIdVerificationActivity and binding must be
                // non-null, so this runs only while the fragment's view exists.
                val target = target as AddEmailFragment
                (target.getHostActivity() as QuanomexIdVerificationActivity).submitEmail((target.binding!!.input_afragment_quanomex_id_add_email as CustomTextInputEditText).inputText)
            }
            else -> {
                value as Resource
                when (value.status) {
                    Status.SUCCESS -> {
                        value.data
                    }
                    Status.ERROR -> {
                    }
                }

                val target = target as QuanomexIdForceEmailFragment
                (target.getHostActivity() as QuanomexIdVerificationActivity).submitEmail((target.binding!!.emailInput as CustomTextInputEditText).inputText)
            }
        }
    }
}
