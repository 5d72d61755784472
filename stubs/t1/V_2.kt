// Stands in for Compose's Placeable.PlacementScope under its R8 name t1.V: a = the scope takes the
// placeable (motion frame of reference), j = placeWithLayer$default (x, y, layer block, mask).
package t1

open class V_2 {
    @JvmField
    var lastPlaced: W_2? = null

    companion object {
        @JvmStatic
        fun a(placeable: W_2, scope: V_2) {
            scope.lastPlaced = placeable
        }

        @JvmStatic
        fun j(scope: V_2, placeable: W_2, x: Int, y: Int, layerBlock: Any?, mask: Int) {
            a(placeable, scope)
            placeable.v0(Q1.h_2.d(Q1.h_2.a(x, y), placeable.e), 0f, layerBlock)
        }
    }
}
