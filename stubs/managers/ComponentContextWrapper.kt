// Stands in for Hilt's ViewComponentManager.FragmentContextWrapper under the name the callers
// use: the context a Hilt fragment hands out, bound to the fragment, whose layout inflater is
// cloned into this context (the library's class keeps its constructors package-private).
package managers

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import androidx.fragment.app.Fragment

class ComponentContextWrapper private constructor(
    base: Context?,
    private val baseInflater: LayoutInflater?,
    val fragment: Fragment
) : ContextWrapper(base) {

    constructor(base: Context?, fragment: Fragment) : this(base, null, fragment)

    constructor(inflater: LayoutInflater, fragment: Fragment) : this(inflater.context, inflater, fragment)

    private var inflater: LayoutInflater? = null

    override fun getSystemService(name: String): Any? {
        if (Context.LAYOUT_INFLATER_SERVICE != name) return baseContext.getSystemService(name)
        if (inflater == null) {
            val source = baseInflater ?: (baseContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            inflater = source.cloneInContext(this)
        }
        return inflater
    }
}
