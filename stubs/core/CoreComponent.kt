// Stands in for a library's core component handle (a Play services internal); no members are read.
package core

open class CoreComponent
