// Stands in for Compose's Alignment under its R8 name.
package ui

typealias Alignment = androidx.compose.ui.Alignment
