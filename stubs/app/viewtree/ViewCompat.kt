// Stand-in: androidx.core's ViewCompat under the name the merged classes use.
package app.viewtree

typealias ViewCompat = androidx.core.view.ViewCompat
