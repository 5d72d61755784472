// Stands in for CameraX's ListFuture under the R8 name O.l (f = its result completer).
package O

class l_2 {
    @JvmField
    var f: V1.i_2? = null
}
