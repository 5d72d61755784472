/*
 * Lambda over one V_2 argument that passes each W_2 in items to a static V_2 call with offsets 0,
 * 0. kind picks the call: d for kinds 0 and 3, g for kind 4, and f for everything else.
 */
package app.callbacks

import java.util.ArrayList
import kotlin.jvm.internal.Lambda
import t1.V_2
import t1.W_2

/**
 * Places every item of [items] at the origin; [kind] picks the placement call.
 */
class ListForEachLambda (
    val kind: Int,
    val items:ArrayList<*>
) : Lambda<Unit>(1), (V_2) -> Unit {
   override operator fun invoke(p: V_2) {
       when(kind) {
           0 -> items.forEach{
               V_2.d(p, it as W_2, 0, 0)
           }
           1 -> items.forEach{
               V_2.f(p, it as W_2, 0, 0)
           }
           // Walks indices 0 to lastIndex, so an empty list gives an empty range and no calls.
           2 -> IntRange(0, items.lastIndex).forEach { i ->
               V_2.f(p, items[i] as W_2, 0, 0)
           }
           3 -> items.forEach{
               V_2.d(p, it as W_2, 0, 0)
           }
           4 -> items.forEach{
               V_2.g(p, it as W_2, 0, 0)
           }
           else -> IntRange(0, items.lastIndex).forEach {
               V_2.f(p, items[it] as W_2, 0, 0)
           }
       }
   }

}
