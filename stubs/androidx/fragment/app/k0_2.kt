// Stands in for fragment's FragmentManager under its R8 name k0.
package androidx.fragment.app

typealias k0_2 = FragmentManager
