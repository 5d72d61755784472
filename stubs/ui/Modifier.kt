// Stands in for Compose's Modifier under its R8 name.
package ui

typealias Modifier = androidx.compose.ui.Modifier
