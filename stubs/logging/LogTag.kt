// Stands in for a logging tag holder (name and level) under its R8 name.
package logging

data class LogTag(val name: String, val level: Int)
