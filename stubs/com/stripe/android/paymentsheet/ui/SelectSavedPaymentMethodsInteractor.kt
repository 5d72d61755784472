// Stands in for the saved-payment-methods interactor of a newer Stripe SDK (not in the served
// 20.47.3), whose state the copied branch of the merged ActionCallback receives; never run.
package com.stripe.android.paymentsheet.ui

interface SelectSavedPaymentMethodsInteractor {
    class State
}
