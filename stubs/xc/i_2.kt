// Stands in for javax.inject.Provider / dagger.internal.Provider under its R8 name xc.i (get).
package xc

interface i_2 {
    fun get(): Any?
}
