// Stands in for Compose's Outline.Generic under its R8 name d1.L (a = its path).
package d1

class L_2(@JvmField val a: j_2)
