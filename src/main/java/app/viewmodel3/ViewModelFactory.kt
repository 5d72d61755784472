/*
 * Creates view models through create, choosing how by the kind fixed at construction and casting
 * source to what that kind expects. For kind 1, each call builds a fresh ViewModelComponentImpl
 * around a saved-state handle taken from the extras. It then looks the requested class name up in
 * a provider map and in a one-entry assisted-factory map, and exactly one of them must match. A
 * creation callback may be present only in the assisted case. The resulting view model gets a
 * closeable that releases a ViewModelCloseable when it is cleared.
 */
package app.viewmodel3

import androidx.activity.ComponentActivity
import androidx.lifecycle.k0_2
import androidx.lifecycle.n0_2
import androidx.lifecycle.t0_2
import androidx.lifecycle.v0_2
import app.activitylookup.ActivityComponents
import app.builders.ViewModelComponentBuilder
import app.collect.CollectChecks
import app.collect.CompactMap
import app.di.AppComponentImpl
import app.di.RetainedComponentImpl
import app.di.ViewModelComponentImpl
import app.entrypoints.EntryPointLookup
import app.hiltactivity.ActivityRetainedEntryPoint
import app.hiltactivity.RetainedComponentViewModel
import app.hiltviewmodel.ViewModelBinding
import app.hiltviewmodel.ViewModelCloseable
import app.hiltviewmodel.ViewModelComponent
import app.holders.ValueHolder
import app.inject.CreatorProvider
import app.maps.MapBuilder
import java.io.Closeable

// Kind 0 builds from registered initializers, kind 1 resolves view models through the
// view-model component, any other kind creates the activity-retained component view model.
class ViewModelFactory : v0_2 {
    val kind: Int
    /**
     * Holds an Initializer array for kind 0, a ViewModelComponentBuilder for kind 1 and a
     * ComponentActivity otherwise; create casts it without checking, so a source that does not fit
     * its kind fails there with ClassCastException.
     */
    val source: Any

    /**
     * The caller must pair source with kind as described on source; nothing here checks it.
     */
    constructor(source: Any, kind: Int) {
        this.kind = kind
        this.source = source
    }

    /**
     * Used by InitializerRegistry.build; the array keeps registration order.
     */
    constructor(initializers: Array<Initializer<*>>) {
        kind = 0
        source = initializers
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : t0_2> create(modelClass: Class<T>, extras: Extras): T {
        return when (kind) {
            0 -> {
                val initializers = source as Array<Initializer<*>>
                val clazz = modelClass.kotlin
                // Linear search comparing KClass values, so the first registered match wins; the
                // registry rejects duplicates, so at most one matches.
                val initializer = initializers.firstOrNull { it.clazz == clazz }
                // A missing initializer leaves viewModel null, which requireNotNull turns into
                // IllegalArgumentException naming the class.
                val viewModel = initializer?.initializer?.invoke(extras) as t0_2?
                requireNotNull(viewModel) { "No initializer set for given class ${clazz.qualifiedName}" } as T
            }
            1 -> {
                // Released only through the closeable attached below, once the view model is
                // cleared.
                val closeable = ViewModelCloseable()
                // n0_2.d derives the saved-state handle from the extras before the component
                // exists.
                val savedStateHandle: k0_2 = n0_2.d(extras)
                // Assisted factories, as alternating class name and factory
                val assistedEntries = arrayOfNulls<Any>(2)
                assistedEntries[0] = "rf.h"
                val builder = source as ViewModelComponentBuilder
                // The handle is stored on the builder and read straight back, so the component
                // gets that same instance.
                builder.savedStateHandle = savedStateHandle
                val entryPointType = ViewModelComponent::class.java
                val savedState = builder.savedStateHandle as k0_2
                val retainedComponent = builder.retainedComponent as RetainedComponentImpl
                val appComponent = builder.appComponent as AppComponentImpl
                // A new component is built on every create call, tying it to this one view model.
                val component = ViewModelComponentImpl(appComponent, retainedComponent, savedState)
                // find returns the component seen as its entry point; the cast back gives access
                // to the provider fields.
                val factories = EntryPointLookup.find(entryPointType, component) as ViewModelComponentImpl
                CollectChecks.requireNonNegative(76, "expectedSize")
                // Keyed by class name so the lookup below can use modelClass.name; exactly 76
                // entries follow, matching the size checked above.
                val providers = MapBuilder(76, 2)
                providers.put("kd.h", factories.kdHProvider)
                providers.put("md.g", factories.mdGProvider)
                providers.put("Zd.j", factories.ZdJProvider)
                providers.put("ld.h", factories.ldHProvider)
                providers.put("nd.h", factories.ndHProvider)
                providers.put("od.c", factories.odCProvider)
                providers.put("pd.e", factories.pdEProvider)
                providers.put("qd.d", factories.qdDProvider)
                providers.put("xe.j", factories.xeJProvider)
                providers.put("Le.h", factories.LeHProvider)
                providers.put("ue.c", factories.ueCProvider)
                providers.put("Ie.m", factories.IeMProvider)
                providers.put("td.g", factories.tdGProvider)
                providers.put("ud.f", factories.udFProvider)
                providers.put("vd.a", factories.vdAProvider)
                providers.put("Je.a", factories.JeAProvider)
                providers.put("wd.q", factories.wdQProvider)
                providers.put("xd.e", factories.xdEProvider)
                providers.put("Ke.e", factories.KeEProvider)
                providers.put("ke.d", factories.keDProvider)
                providers.put("Me.d", factories.MeDProvider)
                providers.put("Bd.i", factories.BdIProvider)
                providers.put("Oe.f", factories.OeFProvider)
                providers.put("Pe.j", factories.PeJProvider)
                providers.put("Qe.e", factories.QeEProvider)
                providers.put("Se.f", factories.SeFProvider)
                providers.put("Te.i", factories.TeIProvider)
                providers.put("Ue.c", factories.UeCProvider)
                providers.put("Ve.g", factories.VeGProvider)
                providers.put("Ye.i", factories.YeIProvider)
                providers.put("We.f", factories.WeFProvider)
                providers.put("Xe.c", factories.XeCProvider)
                providers.put("Cd.b", factories.CdBProvider)
                providers.put("Dd.n", factories.DdNProvider)
                providers.put("Gd.a", factories.GdAProvider)
                providers.put("Md.c", factories.MdCProvider)
                providers.put("Ne.b", factories.NeBProvider)
                providers.put("cf.p", factories.cfPProvider)
                providers.put("cf.r", factories.cfRProvider)
                providers.put("bf.i", factories.bfIProvider)
                providers.put("if.h", factories.ifHProvider)
                providers.put("Qd.f", factories.QdFProvider)
                providers.put("nf.e", factories.nfEProvider)
                providers.put("Ze.h", factories.ZeHProvider)
                providers.put("Ud.e", factories.UdEProvider)
                providers.put("Wd.c", factories.WdCProvider)
                providers.put("of.k", factories.ofKProvider)
                providers.put("pf.k", factories.pfKProvider)
                providers.put("ef.a", factories.efAProvider)
                providers.put("Be.i", factories.BeIProvider)
                providers.put("df.i", factories.dfIProvider)
                providers.put("qf.h", factories.qfHProvider)
                providers.put("Yd.g", factories.YdGProvider)
                providers.put("ae.g", factories.aeGProvider)
                providers.put("Ed.h", factories.EdHProvider)
                providers.put("be.h", factories.beHProvider)
                providers.put("ce.c", factories.ceCProvider)
                providers.put("sf.h", factories.sfHProvider)
                providers.put("tf.e", factories.tfEProvider)
                providers.put("de.h", factories.deHProvider)
                providers.put("af.j", factories.afJProvider)
                providers.put("ee.d", factories.eeDProvider)
                providers.put("fe.h", factories.feHProvider)
                providers.put("ge.f", factories.geFProvider)
                providers.put("he.d", factories.heDProvider)
                providers.put("ie.h", factories.ieHProvider)
                providers.put("vf.h", factories.vfHProvider)
                providers.put("Id.a", factories.IdAProvider)
                providers.put("wf.d", factories.wfDProvider)
                providers.put("Jd.e", factories.JdEProvider)
                providers.put("ff.h", factories.ffHProvider)
                providers.put("lf.f", factories.lfFProvider)
                providers.put("jf.c", factories.jfCProvider)
                providers.put("kf.h", factories.kfHProvider)
                providers.put("Od.d", factories.OdDProvider)
                providers.put("Nd.d", factories.NdDProvider)
                // A class outside the map yields null: a request for "kd.h" gets kdHProvider,
                // while "rf.h" gets null.
                val provider = providers.build().get(modelClass.name) as CreatorProvider?
                val callback = extras.get<(Any?) -> Any?>(ViewModelBinding.CREATION_CALLBACK_KEY)
                val assistedFactories =
                    EntryPointLookup.find(ViewModelComponent::class.java, component) as ViewModelComponentImpl
                // Fills the factory slot after the class-name slot; requireEntryNotNull rejects a
                // null factory before the map is built.
                assistedEntries[1] = assistedFactories.rfHProvider.get()
                CollectChecks.requireEntryNotNull("rf.h", assistedEntries[1])
                // A one-entry map, so only a request for "rf.h" finds an assisted factory; any
                // other class gets null.
                val assistedFactory = CompactMap.of(1, assistedEntries, null).get(modelClass.name)
                val viewModel: t0_2
                // Exactly one of provider and assisted factory must match: "kd.h" without a
                // callback goes to the provider, "rf.h" with a callback goes to the callback, and
                // every other combination throws.
                if (assistedFactory == null) {
                    if (callback != null) {
                        throw IllegalStateException(
                            "Found creation callback but class ${modelClass.name}" +
                                " does not have an assisted factory specified in @HiltViewModel."
                        )
                    }
                    if (provider == null) {
                        throw IllegalStateException(
                            "Expected the @HiltViewModel-annotated class ${modelClass.name}" +
                                " to be available in the multi-binding of @HiltViewModelMap but none was found."
                        )
                    }
                    viewModel = provider.get() as t0_2
                } else {
                    if (provider != null) {
                        throw AssertionError(
                            "Found the @HiltViewModel-annotated class ${modelClass.name}" +
                                " in both the multi-bindings of @HiltViewModelMap and @HiltViewModelAssistedMap."
                        )
                    }
                    if (callback == null) {
                        throw IllegalStateException(
                            "Found @HiltViewModel-annotated class ${modelClass.name}" +
                                " using @AssistedInject but no creation callback was provided in CreationExtras."
                        )
                    }
                    // The callback receives the assisted factory and must return the view model
                    // built with it.
                    viewModel = callback.invoke(assistedFactory) as t0_2
                }
                // Runs when the view model is cleared and releases the ViewModelCloseable made at
                // the start of this branch.
                viewModel.addCloseable(Closeable { closeable.release() })
                viewModel as T
            }
            else -> {
                // The holder carries the creation extras into the retained-component view model.
                val holder = ValueHolder(26, 0.toByte())
                holder.value = extras
                // The app component is reached through the activity's retained entry point, so
                // source must be a ComponentActivity here.
                val appComponent = (ActivityComponents.entryPoint(
                    source as ComponentActivity,
                    ActivityRetainedEntryPoint::class.java
                ) as AppComponentImpl).appComponent
                // Each call builds its own retained component over that app component.
                val retainedComponent = RetainedComponentImpl(appComponent)
                RetainedComponentViewModel(retainedComponent, holder) as T
            }
        }
    }
}
