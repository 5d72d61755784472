// Stand-in for CameraX's session-config update task: kind 3 completes the completer on the
// configurator's executor.
package app.lambdas

import completers.FutureCompleter

class TaskRunnable(val kind: Int, val target: Any?, val completer: FutureCompleter) : Runnable {
    override fun run() {
        completer.set(null)
    }
}
