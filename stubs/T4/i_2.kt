// Stands in for ViewPager2's accessibility provider under the R8 name T4.i (e = its ViewPager2).
package T4

class i_2(@JvmField val e: Any?)
