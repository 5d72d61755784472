// Stands in for AndroidX Fragment's FragmentManager.FragmentLifecycleCallbacks under the name the
// card scan's callbacks use (fragments.FragmentLifecycleCallbacks).
package fragments

typealias FragmentLifecycleCallbacks = androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks
