package bindings

import android.view.View

/** The views of a code entry screen: the code field and its confirm button. */
interface CodeEntryBinding {
    val codeInput: View
    val confirmButton: View
}
