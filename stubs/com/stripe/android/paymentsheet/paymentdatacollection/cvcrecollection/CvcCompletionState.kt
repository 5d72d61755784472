// Stands in for the CVC recollection completion state of a newer Stripe SDK (not in the served
// 20.47.3), named by a copied branch of the merged ActionCallback that the app never runs.
package com.stripe.android.paymentsheet.paymentdatacollection.cvcrecollection

class CvcCompletionState
