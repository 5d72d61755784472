/*
 * Shows one settings row with a name, a description and an on/off switch. The binding is built
 * before the init block because Kotlin runs property initializers and init blocks in source order.
 * The init block reads the XML attributes and applies them through the same public setters that
 * callers use. setOnEditorActionListener wires both the switch and a tap on the description, so
 * either way of toggling reaches one listener.
 */
package eu.garlatra.customer.views.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.ui.binding.ContentBinding
import com.quanomex.valueclubcard.R
import com.google.android.material.materialswitch.MaterialSwitch
import app.di2.StyleableAttributes
import views.ViewFinder

class PreferencesItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private var binding = LayoutInflater.from(context)
        .inflate(R.layout.custom_preferences_item, this, false)
        .let { view ->
            addView(view)
            // Bind the children by hand and fail on the first one that is missing
            var missingId = R.id.label_preference_description
            // Lookups run in order (description, name, switch), and missingId always names the one
            // that failed.
            val description = ViewFinder.findChildView(view, R.id.label_preference_description) as TextView?
            if (description != null) {
                missingId = R.id.label_preference_name
                val name = ViewFinder.findChildView(view, R.id.label_preference_name) as TextView?
                if (name != null) {
                    val layout = view as LinearLayout
                    missingId = R.id.switch_preference
                    val preferenceSwitch = ViewFinder.findChildView(view, R.id.switch_preference) as MaterialSwitch?
                    if (preferenceSwitch != null) {
                        return@let ContentBinding(layout, description, name, preferenceSwitch, 7)
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }

    init {
        // The attribute indices refer to positions in StyleableAttributes.preferencesItemAttrs: 2
        // is the name, 0 the description, 1 the checked state and 3 the switch visibility.
        val attrArray = context.obtainStyledAttributes(attrs, StyleableAttributes.preferencesItemAttrs)
        try {
            attrArray.apply {
                val name = this.getString(2)
                val desc = this.getString(0)
                val isChecked = getBoolean(1, false)
                // Without that attribute the default true keeps the switch (thirdView) visible.
                if (this.getBoolean(3, true)) {
                    binding.thirdView.visibility = View.VISIBLE
                } else {
                    binding.thirdView.visibility = View.GONE
                }
                // setName hides the name when it is null or empty. setDescription never hides the
                // description, so a missing description keeps the visibility the layout gave it.
                setName(name)
                setDescription(desc)
                setSwitchChecked(isChecked)
            }
        } finally {
            // The finally block recycles the TypedArray even if a setter throws.
            attrArray.recycle()
        }
    }

    fun setSwitchChecked(isChecked : Boolean) {
        binding.switchView.isChecked = isChecked
    }

    /**
     * Exposes the MaterialSwitch as its SwitchCompat supertype; it is non-null once construction
     * succeeds.
     */
    val switcher: SwitchCompat?
        get() = binding.switchView

    fun setDescription(pDesc: String?) {
        // The test is isNullOrBlank, so "  " is ignored here, while setName would show it.
        if (!pDesc.isNullOrBlank()) {
            binding.firstView.visibility = View.VISIBLE
            (binding.firstView as TextView).text = pDesc
        }
    }

    fun setName(pName: String?) {
        if (!pName.isNullOrEmpty()) {
            binding.secondView.visibility = View.VISIBLE
            (binding.secondView as TextView).text = pName
        } else {
            binding.secondView.visibility = View.GONE
        }
    }

    /**
     * Despite its name, this registers a checked-change listener. Setting isChecked on tap changes
     * the state and so fires that listener, as a direct switch tap does.
     */
    fun setOnEditorActionListener(listener: CompoundButton.OnCheckedChangeListener) {
        binding.switchView.setOnCheckedChangeListener(listener)
        binding.firstView.setOnClickListener {
            binding.switchView.isChecked = !binding.switchView.isChecked
        }
    }
}

// The item's views in ContentBinding (variant 7): description (firstView), name (secondView) and
// switch (thirdView).
private val ContentBinding.switchView get() = thirdView as MaterialSwitch
