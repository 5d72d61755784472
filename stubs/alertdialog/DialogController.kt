// Stands in for AppCompat's AlertController (package-private in appcompat) as the merged
// app.callbacks4.ClickDispatcher (kind 9, its button handler) reads it: the three buttons, the
// messages bound to them, the dialog and the handler that dismisses it.
package alertdialog

import android.content.DialogInterface
import android.os.Handler
import android.os.Message
import android.widget.Button

class DialogController(val dialog: DialogInterface, val handler: Handler) {
    var buttonPositive: Button? = null
    var buttonPositiveMessage: Message? = null
    var buttonNegative: Button? = null
    var buttonNegativeMessage: Message? = null
    var buttonNeutral: Button? = null
    var buttonNeutralMessage: Message? = null
}
