// Stands in for Compose's text field HandleState (androidx.compose.foundation.text) under its R8 name w0.O.
package w0

enum class O_2 {
    None,
    Selection,
    Cursor
}
