// Stand-in: the view attach-state listener (served) under the name the merged
// app.lambdas.DispatchLambda removes from a compose view.
package listeners

typealias ViewListener = android.view.View.OnAttachStateChangeListener
