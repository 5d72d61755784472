// Stand-in for the executor type of a library's serial task queue, which the merged ActionTask
// hands its drain step to: a plain java.util.concurrent.Executor.
package app.executors

typealias TaskExecutor = java.util.concurrent.Executor
