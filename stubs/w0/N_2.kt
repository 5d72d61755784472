// Stands in for Compose's text selection Handle enum under its R8 name w0.N.
package w0

enum class N_2 {
    Cursor,
    SelectionStart,
    SelectionEnd
}
