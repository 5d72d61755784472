// Stands in for Material's anchored draggable state under its R8 name B0.z: a = its offset holder
// (k = offset, l = velocity, both K0.j0_2).
package B0

class z_2(@JvmField val a: AnchoredOffsetsStandIn)

class AnchoredOffsetsStandIn {
    @JvmField
    var k: Any? = K0.j0_2()

    @JvmField
    var l: Any? = K0.j0_2()
}
