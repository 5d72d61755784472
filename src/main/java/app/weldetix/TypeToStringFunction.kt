/*
 * Turns a KotlinType into its own toString text as a reusable function object.
 */
package app.weldetix

import kotlin.reflect.jvm.internal.impl.types.KotlinType

object TypeToStringFunction : (KotlinType) -> String {
    override fun invoke(type: KotlinType) = type.toString()
}
