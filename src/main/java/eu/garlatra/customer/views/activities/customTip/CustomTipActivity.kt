package eu.garlatra.customer.views.activities.customTip

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import app.activity.BaseActivity
import com.quanomex.valueclubcard.R
import customtip.CustomTipClickListener
import eu.garlatra.customer.views.customviews.CustomTextInputEditText

/**
 * The checkout's own tip amount: the amount typed goes back to the checkout with result 5478 under
 * "tag_custom_tip_amount" (CustomTipClickListener 1); an empty or zero amount keeps the screen open.
 */
class CustomTipActivity : BaseActivity() {

    /** firstView = back, secondView = the amount input, thirdView = confirm. */
    class Views(val root: LinearLayout, val firstView: View, val secondView: View, val thirdView: View)

    var binding: Views? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_tip)
        val views = Views(
            findViewById(R.id.layout_activity_custom_tip),
            findViewById(R.id.action_activity_custom_tip_back),
            findViewById(R.id.input_activity_custom_tip),
            findViewById(R.id.action_activity_custom_tip_confirm)
        )
        binding = views
        (views.secondView as CustomTextInputEditText).setHint(getString(R.string.label_custom_tip_hint))
        views.firstView.setOnClickListener(CustomTipClickListener(this, 0))
        views.thirdView.setOnClickListener(CustomTipClickListener(this, 1))
    }
}
