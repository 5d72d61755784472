// Stand-in for the Runnable that kotlinx.coroutines.android.HandlerContext posts for a delayed
// resume; ResultCallback2 kind 2 removes it from the handler. Any Runnable serves.
package app.lambdas

typealias CallbackRunnable = Runnable
