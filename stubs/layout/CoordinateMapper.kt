// Stand-in for Compose UI's PositionCalculator (screen to local coordinates, packed Offsets).
package layout

interface CoordinateMapper {
    fun toLocal(screenPosition: Long): Long
}
