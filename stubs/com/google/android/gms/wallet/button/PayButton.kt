// Stands in for Google Pay's button (com.google.android.gms.wallet.button.PayButton,
// play-services-wallet, not served): a plain button-like frame, so the screens that enable and
// disable it can run.
package com.google.android.gms.wallet.button

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class PayButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
