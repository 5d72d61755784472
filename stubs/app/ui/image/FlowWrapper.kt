// Stands in for kotlinx.coroutines' ReadonlyStateFlow (asStateFlow) under the merged name the image
// code uses; the kind is kept as given.
package app.ui.image

import kotlinx.coroutines.flow.StateFlow

class FlowWrapper(private val flow: StateFlow<Any?>, val kind: Int) : StateFlow<Any?> by flow
