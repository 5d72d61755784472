// Stand-in for coil's disk-cache snapshot wrapper.
package correction

class ResultHolder(val snapshot: Any, val kind: Int)
