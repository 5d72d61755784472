// Stand-ins for Compose runtime element sinks under their R8 names: K0.A (the type the set's consumer
// has) and K0.u (x = accept one element).
package K0

interface A_2

interface u_2 {
    fun x(element: Any?)
}
