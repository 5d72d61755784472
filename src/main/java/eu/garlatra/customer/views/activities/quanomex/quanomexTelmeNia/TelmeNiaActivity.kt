/*
 * Shows the card number of the user returned by UserStorage.getUser. It is read once in onCreate,
 * so the label does not change while the screen stays open.
 */
package eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNia

import android.os.Bundle
import app.activity.BaseActivity
import app.callbacks5.UserStorage
import app.click.ViewActionClickListener
import com.quanomex.valueclubcard.R
import com.quanomex.valueclubcard.databinding.ActivityTelmeNiaBinding

/**
 * The club card of the signed-in account: its number from the stored user. Back
 * (ViewActionClickListener kind 9) closes it.
 */
class TelmeNiaActivity : BaseActivity() {
    var binding: ActivityTelmeNiaBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewBinding = ActivityTelmeNiaBinding.inflate(layoutInflater)
        binding = viewBinding
        setContentView(viewBinding.root)
        val cardNumber = UserStorage.getUser()?.telmeNiaCardNumber
        // A null user, a null number or a number made only of spaces all show the no-card text
        // instead.
        viewBinding.cardNumberLabel.text =
            if (cardNumber.isNullOrBlank()) getString(R.string.label_no_club_card) else cardNumber
        viewBinding.backButton.setOnClickListener(ViewActionClickListener(this, 9))
    }
}
