/*
 * A ViewModel that takes a SavedStateHandle but neither keeps nor reads it.
 */
package app.state

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class SavedStateViewModel(@Suppress("UNUSED_PARAMETER") savedStateHandle: SavedStateHandle) : ViewModel()
