/*
 * An empty ViewModel; its SavedStateHandle constructor argument is not stored.
 */
package app.quanomex.storemap

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class StoreLocatorViewModel(savedStateHandle: SavedStateHandle) : ViewModel()
