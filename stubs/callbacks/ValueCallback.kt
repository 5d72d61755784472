// Stand-in for a library one-argument callback (a Kotlin lambda after R8).
package callbacks

typealias ValueCallback = (Any?) -> Unit
