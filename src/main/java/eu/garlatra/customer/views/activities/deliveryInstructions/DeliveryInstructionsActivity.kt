/*
 * Prefills the instructions input from the launch extra. Back finishes without a result, and Save
 * returns the trimmed text.
 */
package eu.garlatra.customer.views.activities.deliveryInstructions

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.activity.BaseActivity
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.views.customviews.CustomTextInputEditText

/**
 * The order's delivery instructions, opened from the checkout with the current ones
 * ("delivery_instruction"); Save hands them back with result 60 under the same key.
 */
class DeliveryInstructionsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delivery_instructions)
        val input = findViewById<CustomTextInputEditText>(R.id.input_activity_delivery_instructions)
        input.setHint(getString(R.string.label_delivery_instructions_hint))
        // A missing extra prefills an empty input instead of null.
        input.inputText = intent.getStringExtra("delivery_instruction").orEmpty()
        // No result is set, so the opener gets Android's default cancelled result.
        findViewById<View>(R.id.action_activity_delivery_instructions_back).setOnClickListener { finish() }
        findViewById<View>(R.id.action_activity_delivery_instructions_save).setOnClickListener {
            // Trimming turns "  ring twice " into "ring twice", and blank input goes back as an
            // empty string.
            setResult(60, Intent().putExtra("delivery_instruction", input.inputText.trim()))
            finish()
        }
    }
}
