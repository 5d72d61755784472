// Stands in for kotlinx.serialization's ClassSerialDescriptorBuilder under its R8 name Zh.a: a
// descriptor builder; a adds a named element (served: ClassSerialDescriptorBuilder.element).
package Zh

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor

class a_2(val builder: ClassSerialDescriptorBuilder) {
    companion object {
        @JvmStatic
        fun a(target: a_2, elementName: String, descriptor: SerialDescriptor) =
            target.builder.element(elementName, descriptor)
    }
}
