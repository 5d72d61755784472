package codeentry

import bindings.CodeEntryBinding

/** A screen where a sent code is typed. */
interface CodeEntryScreen {
    val binding: CodeEntryBinding?

    fun onCodeComplete(code: String?)
}
