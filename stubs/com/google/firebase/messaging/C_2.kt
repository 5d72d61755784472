// Stand-in for firebase-messaging's WithinAppServiceConnection.BindRequest under the R8 name the
// merged dispatcher uses: b is the request's task source, finished once the intent was handled.
package com.google.firebase.messaging

import com.google.android.gms.tasks.TaskCompletionSource

class C_2 {
    @JvmField
    val b: TaskCompletionSource<Void?> = TaskCompletionSource()
}
