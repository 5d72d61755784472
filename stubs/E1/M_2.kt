// Stands in for a Compose UI internal class under its R8 name E1.M (util.Utils2.hashCombineObject
// only hashes an instance of it).
package E1

open class M_2
