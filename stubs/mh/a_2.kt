// Stands in for kotlin-reflect's AbstractSignatureParts.TypeAndDefaultQualifiers (private there) under
// its R8 name mh.a: a = type, b = default qualifiers, c = the type parameter of an argument.
package mh

import kotlin.reflect.jvm.internal.impl.load.java.JavaTypeQualifiersByElementType
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeParameterMarker

class a_2(
    @JvmField val a: KotlinTypeMarker?,
    @JvmField val b: JavaTypeQualifiersByElementType?,
    @JvmField val c: TypeParameterMarker?
)
