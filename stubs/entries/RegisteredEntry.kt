// Stands in for an entry of a library registry that the merged app.misc.CallbackHub keeps by key.
package entries

interface RegisteredEntry
