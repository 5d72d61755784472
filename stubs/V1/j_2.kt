// Stands in for Gson's ObjectConstructor under the R8 name V1.j (n = construct).
package V1

interface j_2 {
    fun n(): Any
}
