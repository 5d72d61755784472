// Stand-in: androidx.core's Insets under the name the merged router uses.
package graphics

typealias InsetValues = androidx.core.graphics.Insets
