// Stands in for Hilt's fragment component manager (dagger.hilt.android.internal.managers
// .FragmentComponentManager) under the name the callers use. Without Hilt's generated code the
// fragment's graph is its activity's: generatedComponent() hands on to the host activity's own
// generatedComponent() when the activity is a GeneratedComponentManager, else returns the activity.
package managers

import android.content.Context
import androidx.fragment.app.Fragment
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

class ComponentManager(private val fragment: Fragment) : GeneratedComponentManager<Any> {

    override fun generatedComponent(): Any {
        val activity = fragment.requireActivity()
        return (activity as? GeneratedComponentManager<*>)?.generatedComponent() ?: activity
    }

    companion object {
        /** The activity under a chain of context wrappers. */
        @JvmStatic
        fun findActivity(context: Context): Context = FragmentComponentManager.findActivity(context)

        @JvmStatic
        fun unwrap(context: Context): Context = FragmentComponentManager.findActivity(context)
    }
}
