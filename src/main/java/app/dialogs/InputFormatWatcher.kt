/*
 * Text watcher whose mode picks one of two in-place formats: card-number groups separated by
 * spaces, or a slash after two leading digits. Only afterTextChanged does any work.
 */
package app.dialogs

import android.text.Editable
import android.text.TextWatcher

class InputFormatWatcher(
    val mode: Int
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        when (mode) {
            0 -> {
            }
            else -> {
            }
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        when (mode) {
            0 -> {
            }
            else -> {
            }
        }
    }

    override fun afterTextChanged(s: Editable) {
        when (mode) {
            0 -> {
                // Format card number with spaces every 4 digits
                if (s.length > 0 && s.length % 5 == 0) {
                    val lastChar = s[s.length - 1]
                    if (lastChar == ' ') {
                        s.delete(s.length - 1, s.length)
                    }
                    if (Character.isDigit(lastChar)) {
                        val current = s.toString()
                        val parts = current.split(" ".toRegex())
                        if (parts.size <= 3) {
                            s.insert(s.length - 1, " ")
                        }
                    }
                }
            }
            else -> {
                // Insert a slash after the first two digits
                if (s.length == 3) {
                    // At length 3 a typed slash is removed and a digit gets a slash before it, so
                    // 123 becomes 12/3. The resulting length of 2 or 4 stops the re-triggered
                    // call.
                    val thirdChar = s[2]
                    if (thirdChar == '/') {
                        s.delete(2, 3)
                    }
                    if (Character.isDigit(thirdChar)) {
                        s.insert(2, "/")
                    }
                }
            }
        }
    }
}
