// Stand-in for Firebase Remote Config's entry class (not served) with the continuation the merged
// dispatcher calls: e(metadataTask, allTasks) is ensureInitialized's continuation, the result of the
// captured task once all initial loads are done.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task

class FirebaseRemoteConfig {
    companion object {
        @JvmStatic
        fun e(captured: Task<*>, task: Task<Any?>): Any? = captured.result
    }
}
