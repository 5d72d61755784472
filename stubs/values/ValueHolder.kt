// Stand-in for a value kept in Compose state by the merged helper.
package values

interface ValueHolder
