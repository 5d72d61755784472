// Stands in for AspectJ's JoinPoint.StaticPart under its R8 name oi.b (a = its signature text).
package oi

interface b_2 {
    fun a(): String
}
