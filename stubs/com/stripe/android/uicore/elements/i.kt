// Stands in for the R8-renamed class com.stripe.android.uicore.elements.i of Stripe's UI core that
// OrderInfoResultHandler's library branch (kind 1) builds from its receiver, index and result.
package com.stripe.android.uicore.elements

import b1.h_2
import w0.Y_2

class i(val receiver: h_2, val index: Int, val result: Y_2)
