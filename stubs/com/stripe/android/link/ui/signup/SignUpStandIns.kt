// Stands in for the Link sign-up screen state and view model of a newer Stripe SDK (not in the
// served 20.47.3), whose state-update lambdas (a: error message, b: sign-up state) the merged
// ActionCallback copies; the app never runs those branches. Each lambda gives the state with the
// one value changed.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.stripe.android.link.ui.signup

import com.stripe.android.core.strings.ResolvableString

internal data class SignUpScreenState(
    val signUpState: SignUpState? = null,
    val errorMessage: ResolvableString? = null
)

internal class SignUpViewModel {
    companion object {
        fun a(message: ResolvableString, state: SignUpScreenState): SignUpScreenState =
            state.copy(errorMessage = message)

        fun b(signUpState: SignUpState, state: SignUpScreenState): SignUpScreenState =
            state.copy(signUpState = signUpState)
    }
}
