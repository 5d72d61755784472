/*
 * Keeps a BiometricUsernameBinding with a row whose view is its root.
 */
package adapters

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.BiometricUsernameBinding

class OfferBindingViewHolder(val binding: BiometricUsernameBinding) :
    RecyclerView.ViewHolder(binding.root)
