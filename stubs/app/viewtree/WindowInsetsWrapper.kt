// Stand-ins for androidx.core's WindowInsetsCompat and OnApplyWindowInsetsListener, which the
// code names app.viewtree.WindowInsetsWrapper and app.viewtree.ViewStateListener.
package app.viewtree

typealias WindowInsetsWrapper = androidx.core.view.WindowInsetsCompat

typealias ViewStateListener = androidx.core.view.OnApplyWindowInsetsListener
