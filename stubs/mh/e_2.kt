// Stands in for kotlin-reflect's SignatureParts (private to its file there) under its R8 name mh.e:
// d = containerApplicabilityType, l() = the annotation type qualifier resolver (served).
package mh

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.AbstractAnnotationTypeQualifierResolver
import kotlin.reflect.jvm.internal.impl.load.java.AnnotationQualifierApplicabilityType

class e_2(
    @JvmField val d: AnnotationQualifierApplicabilityType,
    private val resolver: AbstractAnnotationTypeQualifierResolver<AnnotationDescriptor>
) {
    fun l(): AbstractAnnotationTypeQualifierResolver<AnnotationDescriptor> = resolver
}
