/*
 * Supplier keyed by type: type 0 lists the results of DescriptorFactory.f and g on scope.b; any
 * other type gives e's result when scope.c holds, else an empty list.
 */
package enumscope

import kotlin.reflect.jvm.internal.impl.resolve.DescriptorFactory
import kotlin.reflect.jvm.internal.impl.resolve.scopes.StaticScopeForKotlinEnum

class EnumScopeSupplier(private val scope: StaticScopeForKotlinEnum, private val type: Int) : () -> Any {
    override fun invoke(): Any {
        val enumClass = scope.b
        return when (type) {
            0 -> listOf(DescriptorFactory.f(enumClass), DescriptorFactory.g(enumClass))
            else -> if (scope.c) listOf(DescriptorFactory.e(enumClass)) else emptyList()
        }
    }
}
