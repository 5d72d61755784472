// Stands in for androidx.concurrent's CallbackToFutureAdapter.Resolver under the R8 name u2.n
// (x = attachCompleter).
package u2

interface n_2 {
    fun x(completer: V1.i_2?): Any
}
