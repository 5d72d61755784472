// Stands in for AppCompat's MenuBuilder under its R8 name u.k.
package u

typealias k_2 = androidx.appcompat.view.menu.MenuBuilder
