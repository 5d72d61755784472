// Stands in for a slide transition's state holder that TaskRunnable (kind 3) settles: a pending
// flag and the update step the transition supplies.
package app.slide

class SlideStateHolder(val state: SlideState)

class SlideState(private val onUpdate: (SlideState) -> Unit) {
    var pending = false

    fun update() = onUpdate(this)
}
