/*
 * Packs many unrelated no-argument callbacks into one Function0 class: an integer selector plus
 * two untyped slots decide which body runs when it is invoked. Most branches return a ViewModel
 * provider factory. They force a Lazy owner from arg and use that owner's default factory, or fall
 * back to the fragment held in target. Other branches use private-field and private-method helpers
 * to reach kotlin-reflect internals, where they build class and package descriptors, merge default
 * type qualifiers or match a function against its stored JVM signature. A few just forward arg to
 * a view holder, sink, registry or draw function. Nothing checks that target and arg fit the
 * selector when the object is built, so a mismatch only shows up as a ClassCastException or
 * NullPointerException inside invoke.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dispatch2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

import app.settings.DeliveryLayoutTask
import app.settings.SettingsViewHolder
import app.registry.Registry
import app.values.ValueSink
import app.producers.ExtrasProducer
import app.viewmodel.ViewModelExtras

import render.MemberRenderer
import format.AnnotationEntryFormatter

import app.quanomex.ForceEmailFragment as AccountIdForceEmailFragment
import account.merge.MergeAccountsFragment
import account.merge.IdVerificationFragment
import app.codeverification.VerificationFragment
import app.more.MoreFragment
import app.draw.DrawableView
import app.draw.DrawResultHolder
import app.quanomex.ui.WalletFragment
import app.offers.OffersFragment
import app.events.StoreLocatorMapFragment
import app.quanomex.details.YourDetailsFragment
import order.rate.RateOrderFragment
import app.handler2.TelmeNiaMoreInfoFragment
import app.giftcard5.TelmeNiaCardNumberFragment
import app.telmenia.different.TelmeNiaDifferentFragment
import app.hilt.fragments.ForgotPasswordFragment

import kotlin.jvm.functions.Function0
import reflection.callPrivate
import reflection.privateField
import reflection.staticField
import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.KFunctionImpl
import kotlin.reflect.jvm.internal.KPackageImpl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.RuntimeTypeMapper
import kotlin.reflect.jvm.internal.impl.builtins.jvm.CloneableClassScope
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInClassDescriptorFactory
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.ClassOrPackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ClassDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.ReflectKotlinClass
import kotlin.reflect.jvm.internal.impl.load.java.JavaTypeQualifiersByElementType
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaResolverCache
import kotlin.reflect.jvm.internal.impl.load.java.lazy.JavaResolverComponents
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaPackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageFragment
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageScope
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaPackage
import kotlin.reflect.jvm.internal.impl.load.kotlin.header.KotlinClassHeader
import kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.ClassMapperLite
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import kotlin.reflect.jvm.internal.impl.resolve.InlineClassesUtilsKt
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager

/**
 * Several no-argument lambdas in one class; [kind] picks the body that runs.
 */
public class SwitchLambda : Lambda<Any?>, Function0<Any?> {
    /**
     * Read on every invoke to pick a branch. Each value from 0 through 28 has its own branch, and
     * any other value, negative ones included, runs the else branch.
     */
    val kind: Int
    /**
     * Typed as Any? because its meaning depends on kind. Every branch casts it to a non-null type
     * or applies !!, so a null target fails as soon as that branch runs.
     */
    val target: Any?
    val arg: Any?

    constructor(holder: SettingsViewHolder, task: DeliveryLayoutTask, flag: Boolean) : this(24, holder, task)

    /**
     * Passes arity 0 to Lambda to match Function0. The secondary constructor delegates here with
     * kind 24, the holder as target and the task as arg, which are the types branch 24 casts to.
     */
    constructor(kind: Int, target: Any?, arg: Any?) : super(0) {
        this.kind = kind
        this.target = target
        this.arg = arg
    }

    /**
     * Every branch ends in a return: side-effect branches return Unit, and lookup branches return
     * a factory, descriptor, string, class, type or null.
     */
    override fun invoke(): Any? {
        when (kind) {
            // Factory lookup shared by most kinds; this one falls back to an AddEmailFragment.
            0 -> {
                // Reading value forces the Lazy, so the owner is created or looked up here on the
                // first call; the owner may be null.
                val owner = (arg as Lazy<*>).value as ViewModelStoreOwner?
                val factoryOwner = owner as? HasDefaultViewModelProviderFactory
                // Gives null when the owner is null or does not implement
                // HasDefaultViewModelProviderFactory. For example, an owner fragment that has a
                // default factory supplies it here, and a plain ViewModelStoreOwner yields null
                // and leads to the fallback.
                val factory = factoryOwner?.defaultViewModelProviderFactory
                if (factory != null) {
                    return factory
                }
                // Fallback: the target fragment's own default factory.
                return (target as AddEmailFragment).defaultViewModelProviderFactory
            }
            // Binds the task carried in arg to the view holder, which is the pairing the secondary
            // constructor sets up.
            24 -> {
                val task = arg as DeliveryLayoutTask
                (target as SettingsViewHolder).bind(task)
                return Unit
            }
            // Merges default type qualifiers for the annotations on a class or package fragment
            // descriptor.
            21 -> {
                val annotations = (arg as ClassOrPackageFragmentDescriptor).annotations
                val lazyJavaResolverContext = target as LazyJavaResolverContext
                val components = lazyJavaResolverContext.components
                // The qualifiers sit behind a private lazy delegate, and reading value computes
                // them on first use; a null result is passed on to the merge as is.
                val qualifiers = (lazyJavaResolverContext.privateField("delegateForDefaultTypeQualifiers") as Lazy<*>).value as JavaTypeQualifiersByElementType?
                return components.annotationTypeQualifierResolver.extractAndMergeDefaultQualifiers(qualifiers, annotations)
            }
            // Finds the multifile facade class that a package part belongs to, or returns null.
            5 -> {
                // target is a KPackageImpl.Data, a class private to kotlin-reflect: it is not cast.
                val reflectKotlinClass = target!!.callPrivate("getKotlinClass") as ReflectKotlinClass?
                val facadeName: String?
                if (reflectKotlinClass != null) {
                    // The header's kind decides the result. Only a MULTIFILE_CLASS_PART names a
                    // facade, so single-file parts and other class kinds give null.
                    val header = reflectKotlinClass.classHeader
                    // The facade name comes in internal form with slashes.
                    facadeName = if (header.kind == KotlinClassHeader.Kind.MULTIFILE_CLASS_PART) {
                        header.multifileClassName
                    } else {
                        null
                    }
                } else {
                    facadeName = null
                }
                // Slashes become dots for loadClass, so a/b/FooKt is loaded as a.b.FooKt through
                // the package class's own loader. An empty name is treated like a missing one, and
                // a name the loader cannot find throws ClassNotFoundException.
                return if (facadeName != null && facadeName.length > 0) {
                    (arg as KPackageImpl).jClass.classLoader.loadClass(facadeName.replace('/', '.'))
                } else {
                    null
                }
            }
            // Same qualifier merge as kind 21, but arg already holds the Annotations, so no
            // descriptor is unwrapped.
            22 -> {
                val annotations = arg as Annotations
                val lazyJavaResolverContext = target as LazyJavaResolverContext
                val components = lazyJavaResolverContext.components
                val qualifiers = (lazyJavaResolverContext.privateField("delegateForDefaultTypeQualifiers") as Lazy<*>).value as JavaTypeQualifiersByElementType?
                return components.annotationTypeQualifierResolver.extractAndMergeDefaultQualifiers(qualifiers, annotations)
            }
            // Renders an annotation as text: an at sign, the canonical class name, then the map
            // entries joined by commas inside parentheses.
            7 -> {
                val stringBuilder = StringBuilder()
                stringBuilder.append('@')
                stringBuilder.append((target as Class<*>).canonicalName)
                (arg as Map<*, *>).entries.joinTo(stringBuilder, ", ", "(", ")", transform = AnnotationEntryFormatter.INSTANCE)
                return stringBuilder.toString()
            }
            // Builds the descriptor for the Cloneable built-in interface.
            10 -> {
                val descriptorFactory = target as JvmBuiltInClassDescriptorFactory
                // Reads the built-ins module from a private field; the containing declaration
                // comes from a private function-typed field called with that module.
                val builtInsModule = descriptorFactory.privateField("moduleDescriptor") as ModuleDescriptor
                val containingDeclaration = (descriptorFactory.privateField("computeContainingDeclaration") as (ModuleDescriptor) -> DeclarationDescriptor).invoke(builtInsModule)
                // Any is the only supertype.
                val supertypes = listOf(builtInsModule.builtIns.anyType)
                val lockBasedStorageManager = arg as LockBasedStorageManager
                // The descriptor is an abstract interface with no source element, named by the
                // short name of the static CLONEABLE_CLASS_ID, and it uses the storage manager
                // passed in arg.
                val cloneableDescriptor = ClassDescriptorImpl(
                    containingDeclaration,
                    (staticField(JvmBuiltInClassDescriptorFactory::class.java, "CLONEABLE_CLASS_ID") as ClassId).shortClassName,
                    Modality.ABSTRACT,
                    ClassKind.INTERFACE,
                    supertypes,
                    SourceElement.NO_SOURCE,
                    false,
                    lockBasedStorageManager
                )
                // Initialization adds the member scope, an empty constructor set and no primary
                // constructor; the descriptor is returned only after this step.
                cloneableDescriptor.initialize(
                    CloneableClassScope(lockBasedStorageManager, cloneableDescriptor),
                    emptySet(),
                    null
                )
                return cloneableDescriptor
            }
            11 -> {
                // copies the resolver components with the empty resolver cache
                val classDescriptor = target as LazyJavaClassDescriptor
                // The class's outer resolver context is private, so it is read by field name.
                val context = classDescriptor.privateField("outerContext") as LazyJavaResolverContext
                val copiedComponents = context.components.replace(JavaResolverCache.EMPTY)
                // The copy keeps the original type parameter resolver and reuses the same lazy
                // qualifier delegate, so the qualifiers are computed at most once for both
                // contexts.
                val copiedContext = LazyJavaResolverContext(
                    copiedComponents,
                    context.typeParameterResolver,
                    context.privateField("delegateForDefaultTypeQualifiers") as Lazy<JavaTypeQualifiersByElementType?>
                )
                val containingDeclaration = classDescriptor.containingDeclaration
                val additionalSupertype = arg as ClassDescriptor
                // The new descriptor keeps the original container and Java class and takes the
                // ClassDescriptor from arg as its extra supertype.
                return LazyJavaClassDescriptor(copiedContext, containingDeclaration, classDescriptor.jClass, additionalSupertype)
            }
            // Factory lookup as in kind 0, falling back to a VerificationFragment.
            6 -> {
                val owner = (arg as Lazy<*>).value as ViewModelStoreOwner?
                val factoryOwner = owner as? HasDefaultViewModelProviderFactory
                val factory = factoryOwner?.defaultViewModelProviderFactory
                if (factory != null) {
                    return factory
                }
                return (target as VerificationFragment).defaultViewModelProviderFactory
            }
            // Factory lookup as in kind 0, falling back to a MoreFragment.
            8 -> {
                val owner = (arg as Lazy<*>).value as ViewModelStoreOwner?
                val factoryOwner = owner as? HasDefaultViewModelProviderFactory
                val factory = factoryOwner?.defaultViewModelProviderFactory
                if (factory != null) {
                    return factory
                }
                return (target as MoreFragment).defaultViewModelProviderFactory
            }
            // Factory lookup as in kind 0, falling back to a TelmeNiaCardNumberFragment.
            25 -> {
                val owner = (arg as Lazy<*>).value as ViewModelStoreOwner?
                val factoryOwner = owner as? HasDefaultViewModelProviderFactory
                val factory = factoryOwner?.defaultViewModelProviderFactory
                if (factory != null) {
                    return factory
                }
                return (target as TelmeNiaCardNumberFragment).defaultViewModelProviderFactory
            }
            // Creates a new package fragment on each call, from the provider's private resolver
            // context c and the JavaPackage in arg.
            23 -> {
                val provider = target as LazyJavaPackageFragmentProvider
                return LazyJavaPackageFragment(provider.privateField("c") as LazyJavaResolverContext, arg as JavaPackage)
            }
            // Runs the view's draw function once on the result holder in arg, after an unchecked
            // cast to a one-argument function.
            9 -> {
                val observer = target as DrawableView
                (observer.drawFunction as (Any?) -> Any?).invoke(arg as DrawResultHolder)
                return Unit
            }
            // Factory lookup as in kind 0, falling back to an IdVerificationFragment.
            3 -> {
                val owner = (arg as Lazy<*>).value as ViewModelStoreOwner?
                val factoryOwner = owner as? HasDefaultViewModelProviderFactory
                val factory = factoryOwner?.defaultViewModelProviderFactory
                if (factory != null) {
                    return factory
                }
                return (target as IdVerificationFragment).defaultViewModelProviderFactory
            }
            // Factory lookup as in kind 0, falling back to a StoreLocatorMapFragment.
            14 -> {
                val owner = (arg as Lazy<*>).value as ViewModelStoreOwner?
                val factoryOwner = owner as? HasDefaultViewModelProviderFactory
                val factory = factoryOwner?.defaultViewModelProviderFactory
                if (factory != null) {
                    return factory
                }
                return (target as StoreLocatorMapFragment).defaultViewModelProviderFactory
            }
            // Factory lookup as in kind 0, falling back to the ForceEmailFragment imported under
            // the AccountIdForceEmailFragment alias.
            1 -> {
                val owner = (arg as Lazy<*>).value as ViewModelStoreOwner?
                val factoryOwner = owner as? HasDefaultViewModelProviderFactory
                val factory = factoryOwner?.defaultViewModelProviderFactory
                if (factory != null) {
                    return factory
                }
                return (target as AccountIdForceEmailFragment).defaultViewModelProviderFactory
            }
            // Factory lookup as in kind 0, falling back to a RateOrderFragment.
            16 -> {
                val owner = (arg as Lazy<*>).value as ViewModelStoreOwner?
                val factoryOwner = owner as? HasDefaultViewModelProviderFactory
                val factory = factoryOwner?.defaultViewModelProviderFactory
                if (factory != null) {
                    return factory
                }
                return (target as RateOrderFragment).defaultViewModelProviderFactory
            }
            // Looks up the annotation's fully qualified name among the module's built-in classes
            // and returns that class's default type.
            17 -> {
                val annotationDescriptor = arg as JavaAnnotationDescriptor
                val lazyJavaResolverContext = target as LazyJavaResolverContext
                return lazyJavaResolverContext.components.module.builtIns.getBuiltInClassByFqName(annotationDescriptor.fqName).defaultType
            }
            // Hands arg to the sink unchanged, null included.
            18 -> {
                (target as ValueSink).accept(arg)
                return Unit
            }
            // Finds the single descriptor whose mapped JVM signature equals the signature stored
            // in the function object; arg holds the member name.
            4 -> {
                val kFunction = target as KFunctionImpl
                val declarationContainerImpl = kFunction.container
                val name = arg as String
                val signature = kFunction.privateField("signature") as String
                val members: Collection<*>
                val matching = ArrayList<Any?>()
                // The name <init> selects constructors; any other name is looked up as a function
                // under that identifier.
                if (name == "<init>") {
                    members = (declarationContainerImpl.constructorDescriptors as Iterable<*>).toList()
                    for (member in members) {
                        val descriptor = member as ConstructorDescriptor
                        val memberSignature: String
                        if (descriptor.isPrimary) {
                            val containingClass = descriptor.containingDeclaration
                            // A primary constructor of a value class maps to a constructor-impl
                            // method, and that method returns void in the mapped signature.
                            if (InlineClassesUtilsKt.isValueClass(containingClass)) {
                                val constructorSignature = RuntimeTypeMapper.mapSignature(descriptor).asString()
                                // Any other shape for such a signature stops the lookup with
                                // IllegalArgumentException before any matching is tried.
                                if (!constructorSignature.startsWith("constructor-impl") || !constructorSignature.endsWith(")V")) {
                                    throw IllegalArgumentException("Invalid signature of $descriptor: $constructorSignature")
                                }
                                val classId = DescriptorUtilsKt.getClassId(descriptor.containingDeclaration)!!
                                // Replaces the trailing V with the class's type descriptor. For a
                                // value class a.b.Foo wrapping an Int, constructor-impl(I)V
                                // becomes constructor-impl(I)La/b/Foo; before it is compared.
                                memberSignature = constructorSignature.removeSuffix("V") + ClassMapperLite.mapClass(classId.asString())
                            } else {
                                memberSignature = RuntimeTypeMapper.mapSignature(descriptor).asString()
                            }
                        } else {
                            // Secondary constructors, and primary constructors of ordinary
                            // classes, are compared on their plain mapped signature.
                            memberSignature = RuntimeTypeMapper.mapSignature(descriptor).asString()
                        }
                        if (memberSignature == signature) {
                            matching.add(member)
                        }
                    }
                } else {
                    // Every overload with this name is a candidate, and exactly one has to match
                    // the stored signature.
                    members = declarationContainerImpl.getFunctions(Name.identifier(name))
                    for (member in members) {
                        val descriptor = member as FunctionDescriptor
                        if (RuntimeTypeMapper.mapSignature(descriptor).asString() == signature) {
                            matching.add(member)
                        }
                    }
                }
                // Zero matches and multiple matches both fail, so an ambiguous overload set is
                // reported instead of being resolved arbitrarily.
                if (matching.size != 1) {
                    // Each candidate is rendered on its own line. An empty candidate list gives an
                    // empty string, and the message then says no members were found.
                    val renderedMembers = members.joinToString("\n", transform = MemberRenderer.INSTANCE)
                    throw KotlinReflectionInternalError(
                        "Function '$name' (JVM signature: " +
                            signature +
                            ") not resolved in " +
                            declarationContainerImpl +
                            ":" +
                            if (renderedMembers.length == 0) " no members found" else "\n" + renderedMembers
                    )
                }
                // single() is safe to call here because the size was checked as exactly one.
                return matching.single() as FunctionDescriptor
            }
            26 -> {
                val finder = (target as LazyJavaResolverContext).components.finder
                val packageFqName = ((arg as LazyJavaPackageScope).privateField("ownerDescriptor") as LazyJavaPackageFragment).fqName
                // the class finder knows no class names in a package
                return null
            }
            // Factory lookup as in kind 0, falling back to a TelmeNiaMoreInfoFragment.
            20 -> {
                val owner = (arg as Lazy<*>).value as ViewModelStoreOwner?
                val factoryOwner = owner as? HasDefaultViewModelProviderFactory
                val factory = factoryOwner?.defaultViewModelProviderFactory
                if (factory != null) {
                    return factory
                }
                return (target as TelmeNiaMoreInfoFragment).defaultViewModelProviderFactory
            }
            // Factory lookup as in kind 0, falling back to a WalletFragment.
            12 -> {
                val owner = (arg as Lazy<*>).value as ViewModelStoreOwner?
                val factoryOwner = owner as? HasDefaultViewModelProviderFactory
                val factory = factoryOwner?.defaultViewModelProviderFactory
                if (factory != null) {
                    return factory
                }
                return (target as WalletFragment).defaultViewModelProviderFactory
            }
            // Factory lookup as in kind 0, falling back to an OffersFragment.
            13 -> {
                val owner = (arg as Lazy<*>).value as ViewModelStoreOwner?
                val factoryOwner = owner as? HasDefaultViewModelProviderFactory
                val factory = factoryOwner?.defaultViewModelProviderFactory
                if (factory != null) {
                    return factory
                }
                return (target as OffersFragment).defaultViewModelProviderFactory
            }
            // Factory lookup as in kind 0, falling back to a YourDetailsFragment.
            19 -> {
                val owner = (arg as Lazy<*>).value as ViewModelStoreOwner?
                val factoryOwner = owner as? HasDefaultViewModelProviderFactory
                val factory = factoryOwner?.defaultViewModelProviderFactory
                if (factory != null) {
                    return factory
                }
                return (target as YourDetailsFragment).defaultViewModelProviderFactory
            }
            // Marks the task in arg as inactive in the registry.
            27 -> {
                (target as Registry).setActive(arg as DeliveryLayoutTask, false)
                return Unit
            }
            // Calls the producer once per invoke and passes a null result straight through as the
            // nullable extras.
            15 -> {
                return (target as ExtrasProducer).invoke() as ViewModelExtras?
            }
            // Factory lookup as in kind 0, falling back to a MergeAccountsFragment.
            2 -> {
                val owner = (arg as Lazy<*>).value as ViewModelStoreOwner?
                val factoryOwner = owner as? HasDefaultViewModelProviderFactory
                val factory = factoryOwner?.defaultViewModelProviderFactory
                if (factory != null) {
                    return factory
                }
                return (target as MergeAccountsFragment).defaultViewModelProviderFactory
            }
            // Factory lookup as in kind 0, falling back to a TelmeNiaDifferentFragment.
            28 -> {
                val owner = (arg as Lazy<*>).value as ViewModelStoreOwner?
                val factoryOwner = owner as? HasDefaultViewModelProviderFactory
                val factory = factoryOwner?.defaultViewModelProviderFactory
                if (factory != null) {
                    return factory
                }
                return (target as TelmeNiaDifferentFragment).defaultViewModelProviderFactory
            }
            else -> {
                // Runs for every kind outside 0 through 28: a factory lookup as in kind 0 that
                // falls back to a ForgotPasswordFragment, so an unknown kind fails on the casts
                // unless arg and target fit this branch.
                val owner = (arg as Lazy<*>).value as ViewModelStoreOwner?
                val factoryOwner = owner as? HasDefaultViewModelProviderFactory
                val factory = factoryOwner?.defaultViewModelProviderFactory
                if (factory != null) {
                    return factory
                }
                return (target as ForgotPasswordFragment).defaultViewModelProviderFactory
            }
        }
    }
}
