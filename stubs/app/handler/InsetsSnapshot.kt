// Stand-in: Material's ViewUtils.RelativePadding (served; the view's padding when the insets
// listener was set) under the name the merged app.ui.adapter.TaggedDelegate (kind 3) reads.
package app.handler

typealias InsetsSnapshot = com.google.android.material.internal.ViewUtils.RelativePadding
