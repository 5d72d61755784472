// Stands in for Compose's SelectionAdjustment (androidx.compose.foundation.text.selection) under its R8
// name A0.s.
package A0

interface s
