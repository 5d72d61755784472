// Stand-ins for Firebase Remote Config internals (not served): the fetch handler's and the
// realtime client's task continuations, which pass the task on.
package com.google.firebase.remoteconfig.internal

import com.google.android.gms.tasks.Task

class ConfigFetchHandler {
    companion object {
        @JvmStatic
        fun c(handler: ConfigFetchHandler, date: java.util.Date, task: Task<Any?>): Any? = task

        @JvmStatic
        fun d(handler: ConfigFetchHandler, headers: HashMap<*, *>, task: Task<Any?>): Any? = task
    }
}

class ConfigRealtimeHttpClient {
    companion object {
        @JvmStatic
        fun a(client: ConfigRealtimeHttpClient, previous: Task<*>, task: Task<Any?>): Any? = task
    }
}
