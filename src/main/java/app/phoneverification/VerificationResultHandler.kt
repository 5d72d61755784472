/*
 * Use-case callback that stores each delivered Resource in one view-model stream picked by type: 0
 * for countries, 1 for verification, any other value for send-code.
 */
package app.phoneverification

import app.resource.Resource
import kotlin.jvm.functions.Function1

class VerificationResultHandler(val viewModel: PhoneVerificationViewModel, val type: Int) : Function1<Resource, Unit> {
    override fun invoke(data: Resource) {
        when (type) {
            0 -> viewModel.countriesResult.value = data

            1 -> viewModel.verificationResult.value = data

            else -> viewModel.sendCodeResult.value = data
        }
    }
}
