// Stands in for BouncyCastle's R8-merged key-info converters (the entries of the algorithm-id to
// converter maps of its key factories); kind names the algorithm's converter.
package app.registry

class IdAdapter(val kind: Int)
