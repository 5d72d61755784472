/*
 * View model with no state or members of its own.
 */
package app.selrilix

import androidx.lifecycle.ViewModel

class RatingViewModel : ViewModel()
