// Stand-in: androidx.core's OnApplyWindowInsetsListener (served) under the name the merged
// app.ui.adapter.TaggedDelegate implements.
package viewcompat

typealias InsetsListener = androidx.core.view.OnApplyWindowInsetsListener
