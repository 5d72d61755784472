// Stand-in for a library success lambda taking the task result.
package app.lambdas

typealias SuccessHandler = (Any?) -> Unit
