/*
 * Closes the given closeable when a Play services Task completes, whether it succeeded or failed.
 * Both kind branches call close().
 */
package app.giftcard3

import J.g0_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class CloseOnCompleteListener(val closeable: g0_2, val kind: Int) :
    OnCompleteListener<Any> {
    override fun onComplete(task: Task<Any>) {
        when (kind) {
            0 -> closeable.close()
            else -> closeable.close()
        }
    }
}
