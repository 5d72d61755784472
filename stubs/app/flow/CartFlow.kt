// Stand-in for Guava's FluentFuture (the chainable future the helper returns).
package app.flow

typealias CartFlow = com.google.common.util.concurrent.FluentFuture<*>
