// Stand-in for Tink's PrimitiveWrapper under the name the merged CallbackAdapter uses.
package wrappers

typealias WrapperEntry = com.google.crypto.tink.PrimitiveWrapper<*, *>
