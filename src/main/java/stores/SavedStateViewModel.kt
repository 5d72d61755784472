/*
 * Empty view model; the SavedStateHandle it takes is not stored.
 */
package stores

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class SavedStateViewModel constructor(savedStateHandle: SavedStateHandle) : ViewModel() {

}
