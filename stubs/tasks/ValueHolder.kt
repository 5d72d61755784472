// Stand-in for the captured-value holder of a library continuation (R8's lambda class with one
// captured field) under the name the merged listener uses.
package tasks

class ValueHolder(@JvmField val value: Any?)
