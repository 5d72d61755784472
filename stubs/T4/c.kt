// Stands in for androidx.emoji2's EmojiEditTextHelper under the R8 name T4.c; hands on to the
// served emoji2 helper when present.
package T4

import android.widget.EditText

class c(@JvmField val editText: EditText)
