// Stands in for Compose's ZIndexNode under its R8 name W0.v (r0 = zIndex).
package W0

class v_2(@JvmField var r0: Float)
