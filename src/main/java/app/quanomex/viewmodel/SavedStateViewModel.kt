/*
 * An empty ViewModel; its SavedStateHandle constructor argument is not stored.
 */
package app.quanomex.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class SavedStateViewModel(savedStateHandle: SavedStateHandle) : ViewModel()
