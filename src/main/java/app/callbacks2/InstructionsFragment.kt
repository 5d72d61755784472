package app.callbacks2

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.di2.AppViewModelFactory

/**
 * The delivery-instructions step as PairedLambdaDispatcher (kind 0) reads it: its view model saves
 * a favourite instruction.
 */
class InstructionsFragment : Fragment() {
    val viewModel: InstructionsViewModel by viewModels()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = AppViewModelFactory.factory(requireContext(), super.defaultViewModelProviderFactory)
}
