// Stands in for lifecycle's Lifecycle under its R8 name w.
package androidx.lifecycle

typealias w_2 = Lifecycle
