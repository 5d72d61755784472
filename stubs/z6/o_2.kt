// Stands in for CameraX's wrapped ImageReaderProxy under the R8 name z6.o (the same members as L.U).
package z6

interface o_2 : L.U_2
