// Stand-ins for served libraries' members that the merged app.ui.dispatch.SwitchLambda reads under
// their R8 names: kotlin-reflect's signature enhancement (SignatureParts' resolver lookups,
// TypeSystemContext's type queries, the annotation descriptors' flags), the Activity Result API's
// ActivityResult (a = resultCode, b = data) and owner activity (finish), Facebook's LoginFragment
// (o = loginClient, i = onActivityResult) and ContentTransform's z-index read as a float state (e).
package app.ui.dispatch

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultRegistryOwner
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import kotlin.reflect.jvm.internal.impl.load.java.AbstractAnnotationTypeQualifierResolver
import kotlin.reflect.jvm.internal.impl.load.java.JavaTypeQualifiersByElementType
import kotlin.reflect.jvm.internal.impl.load.java.descriptors.PossiblyExternalAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.AbstractSignatureParts
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeArgumentMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeConstructorMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeParameterMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeSystemContext
import reflection.callPrivate

fun PossiblyExternalAnnotationDescriptor.b(): Boolean = isIdeExternalAnnotation

val LazyJavaAnnotationDescriptor.h: Boolean get() = isFreshlySupportedTypeUseAnnotation

/** findAnnotation: the meta-annotation of [annotation] named [fqName], or null. */
@Suppress("UNCHECKED_CAST")
fun <T : Any> AbstractAnnotationTypeQualifierResolver<T>.c(annotation: T, fqName: FqName): T? =
    callPrivate("findAnnotation", annotation, fqName) as T?

/** enumArguments: the enum entry names among [annotation]'s arguments. */
@Suppress("UNCHECKED_CAST")
fun <T : Any> AbstractAnnotationTypeQualifierResolver<T>.a(annotation: T, onlyValue: Boolean): Iterable<String> =
    callPrivate("enumArguments", annotation, onlyValue) as Iterable<String>

fun <T : Any> AbstractAnnotationTypeQualifierResolver<T>.b(
    qualifiers: JavaTypeQualifiersByElementType?,
    annotations: Iterable<T>
): JavaTypeQualifiersByElementType? = extractAndMergeDefaultQualifiers(qualifiers, annotations)

fun <T : Any> AbstractSignatureParts<T>.h(): Boolean = skipRawTypeArguments

fun <T : Any> AbstractSignatureParts<T>.b(): AbstractAnnotationTypeQualifierResolver<T> = annotationTypeQualifierResolver

fun <T : Any> AbstractSignatureParts<T>.c(type: KotlinTypeMarker): Iterable<T> = getAnnotations(type)

fun TypeSystemContext.C(type: KotlinTypeMarker): Boolean = isRawType(type)

fun TypeSystemContext.o(type: KotlinTypeMarker): TypeConstructorMarker = typeConstructor(type)

fun TypeSystemContext.V(constructor: TypeConstructorMarker): List<TypeParameterMarker> = getParameters(constructor)

fun TypeSystemContext.O(type: KotlinTypeMarker): List<TypeArgumentMarker> = getArguments(type)

fun TypeSystemContext.z(argument: TypeArgumentMarker): Boolean = isStarProjection(argument)

fun TypeSystemContext.k0(argument: TypeArgumentMarker): KotlinTypeMarker = getType(argument)!!

val ActivityResult.a: Int get() = resultCode

val ActivityResult.b: Intent? get() = data

fun ActivityResultRegistryOwner.finish() {
    (this as Activity).finish()
}

fun LoginFragment.o(): LoginClient = loginClient

fun LoginClient.i(requestCode: Int, resultCode: Int, data: Intent?): Boolean = onActivityResult(requestCode, resultCode, data)

/** ContentTransform's target z-index (the stand-in h0.v_2 keeps it as a plain Float). */
fun Float.e(): Float = this
