// Stand-ins for a library view holder that binds a layout task, and the task itself, as the merged
// lambda class names them.
package app.settings

interface DeliveryLayoutTask

interface SettingsViewHolder {
    fun bind(task: DeliveryLayoutTask)
}
