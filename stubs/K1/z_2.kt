// Stands in for Compose's TextFieldValue under its R8 name K1.z: the text and its selection (packed
// TextRange).
package K1

class z_2(val text: String, val selection: Long)
