// Stand-in: the text link scope the merged app.lambdas.DispatchLambda (kind 10) carries along
// (unread there).
package views

typealias ViewInfo = Any
