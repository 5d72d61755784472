// Stands in for CameraX's ImageReaderProxy.OnImageAvailableListener under the R8 name L.T.
package L

interface T_2 {
    fun a(reader: U_2)
}
