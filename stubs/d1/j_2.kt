// Stands in for Compose's Path under its R8 name d1.j.
package d1

open class j_2
