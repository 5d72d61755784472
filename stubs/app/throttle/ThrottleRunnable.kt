// Stand-in: the throttled task viewtracking.DelayedRunner runs (app.tasks2.TaskRunnable kind 14).
package app.throttle

typealias ThrottleRunnable = Runnable
