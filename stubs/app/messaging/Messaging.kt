// Stand-ins for a main-thread runner: the pending action and the handler callback that runs it
// (message 1).
package app.messaging

import android.os.Handler
import android.os.Message

interface PendingAction : Runnable

class MessageHandlerCallback(val kind: Int) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what != 1) return false
        (msg.obj as? Runnable)?.run()
        return true
    }
}
