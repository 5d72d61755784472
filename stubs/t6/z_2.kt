// Stands in for Glide's BytesResource under its R8 name t6.z: a byte array as a resource.
package t6

class z_2(private val bytes: ByteArray) : m6.v_2 {
    override fun get(): Any = bytes
    override fun b() {}
}
