// Stand-ins for Firebase Remote Config internals (not served): the fetch handler's and the
// realtime client's task continuations, which pass the task on.
package com.google.firebase.remoteconfig.internal

import com.google.android.gms.tasks.Task

class ConfigFetchHandler {
    /** The answer of one fetch. */
    class FetchResponse

    companion object {
        /** fetchFromBackendAndCacheResponse's continuation: once the container is stored, the response. */
        @JvmStatic
        fun b(response: FetchResponse, container: ConfigContainer): Task<FetchResponse> =
            com.google.android.gms.tasks.Tasks.forResult(response)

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

/** A set of fetched config values. */
class ConfigContainer
