/*
 * Uses a BiometricUsernameBinding's root as the row view and keeps the binding as a public
 * property.
 */
package adapters

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.BiometricUsernameBinding

class PlainBindingViewHolder(
    val binding: BiometricUsernameBinding
) : RecyclerView.ViewHolder(binding.root)
