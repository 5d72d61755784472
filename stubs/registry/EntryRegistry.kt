// Stand-ins for a library registry's types as the merged app.misc.CallbackHub (registry role)
// names them: the registry role itself and the function that derives an entry's key.
package registry

import entries.RegisteredEntry

interface EntryRegistry

fun interface KeyResolver {
    fun keyOf(entry: RegisteredEntry): Any?
}
