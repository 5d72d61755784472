/*
 * Connects an EditText to a producer channel: a FieldTextWatcher passes on edits, the current text
 * is sent first, and the watcher is removed once the channel closes.
 */
package app.forms

import android.text.Editable
import android.widget.EditText
import createnewpassword.FieldTextWatcher
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class EditTextValidationLambda(
    private val editText: EditText,
){
    suspend fun run(scope: ProducerScope<Editable?>){
        val watcher= FieldTextWatcher(scope, 3)
        editText.addTextChangedListener(watcher)
        // emit the current text right away
        scope.trySend(editText.text)
        scope.awaitClose { editText.removeTextChangedListener(watcher) }
    }
}
