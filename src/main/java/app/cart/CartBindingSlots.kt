package app.cart

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.WalletItemBinding
import eu.garlatra.customer.views.customviews.Custom10off50Tracker

// The slots of the cart's binding (WalletItemBinding variant 2), by what they hold.
internal val WalletItemBinding.buttonOne: Button get() = secondView as Button          // checkout
internal val WalletItemBinding.buttonTwo: Button get() = thirdView as Button          // start shopping
internal val WalletItemBinding.trackerView: Custom10off50Tracker get() = fourthView as Custom10off50Tracker
internal val WalletItemBinding.labelOne: TextView get() = firstLabel                  // empty-cart text
internal val WalletItemBinding.labelTwo: TextView get() = secondLabel                 // minimum basket
internal val WalletItemBinding.labelThree: TextView get() = sixthView as TextView     // total price
internal val WalletItemBinding.labelFour: TextView get() = seventhView as TextView    // membership banner
internal val WalletItemBinding.iconView: View get() = firstView                       // checkout bar
internal val WalletItemBinding.extraView: View get() = eighthView                     // progress bar
internal val WalletItemBinding.listView: RecyclerView get() = ninthItem as RecyclerView
internal val WalletItemBinding.containerView: View get() = fifthView                  // empty-cart view
