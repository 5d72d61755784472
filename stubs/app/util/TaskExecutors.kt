// Stand-ins for the executor types of the future-combining helper: a plain Executor and a ScheduledExecutorService.
package app.util

typealias TaskExecutor = java.util.concurrent.Executor
typealias TaskScheduler = java.util.concurrent.ScheduledExecutorService
