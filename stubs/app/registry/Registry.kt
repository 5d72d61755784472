// Stand-in for a library registry that marks a layout task active or inactive.
package app.registry

import app.settings.DeliveryLayoutTask

interface Registry {
    fun setActive(task: DeliveryLayoutTask, active: Boolean)
}
