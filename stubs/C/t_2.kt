// Stands in for a CameraX image-available listener wrapper under the R8 name C.t: it hands the
// wrapping reader ([owner]) on to [listener].
package C

class t_2(val kind: Int, val owner: Any?, val listener: L.T_2) : L.T_2 {
    override fun a(reader: L.U_2) {
        listener.a(owner as? L.U_2 ?: reader)
    }
}
