/*
 * Function objects that cast a descriptor to CallableDescriptor, SimpleFunctionDescriptor or
 * PropertyDescriptor by selector id. Each returns the same object or throws ClassCastException.
 * The three shared instances use ids 0, 1 and 2.
 */
package enumscope

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor

class DescriptorSelector(private val selectorId: Int) : (Any) -> Any {
    override fun invoke(descriptor: Any): Any {
        return when (selectorId) {
            0 -> descriptor as CallableDescriptor
            // Any id other than 0 or 1 casts to PropertyDescriptor.
            1 -> descriptor as SimpleFunctionDescriptor
            else -> descriptor as PropertyDescriptor
        }
    }

    companion object {
        @JvmField
        val CALLABLE_SELECTOR = DescriptorSelector(0)
        @JvmField
        val FUNCTION_SELECTOR = DescriptorSelector(1)
        @JvmField
        val PROPERTY_SELECTOR = DescriptorSelector(2)
    }
}
