package viewtree

import android.view.View
import androidx.savedstate.R
import androidx.savedstate.SavedStateRegistryOwner as SavedStateOwner

// Variant 0 finds the parent view, variant 1 the saved-state owner stored in the view's tag.
class ViewLookup(private val variant: Int) : (View) -> Any? {
    companion object {
        val parentFinder = ViewLookup(variant = 0)
        val stateOwnerFinder = ViewLookup(variant = 1)
    }

    /**
     * Any variant other than 0 does the tag lookup; either branch yields null when the cast fails.
     */
    override fun invoke(view: View): Any? =
        when (variant) {
            0 -> view.parent as? View
            else -> view.getTag(R.id.view_tree_saved_state_registry_owner) as? SavedStateOwner
        }
}
