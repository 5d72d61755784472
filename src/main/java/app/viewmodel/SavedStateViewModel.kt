/*
 * An empty ViewModel whose constructor takes a SavedStateHandle.
 */
package app.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class SavedStateViewModel(savedStateHandle: SavedStateHandle) : ViewModel()
