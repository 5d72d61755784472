/*
 * Implements four unrelated callback interfaces in one class: the error-reporter callbacks ignore
 * what they receive, the feature provider builds a module from a database configuration, and
 * failures are logged. Only toString reads the variant.
 */
package app.modules

import android.util.Log
import app.database.DatabaseConfig
import app.database.FeatureModule
import app.database.FeatureProvider
import checks.Checkable
import com.google.android.gms.tasks.OnFailureListener
import features.DefaultFeatureModule
import java.util.ArrayList
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ErrorReporter
import timing.Clock

/**
 * reportIncompleteHierarchy and reportCannotInferVisibility do nothing, and b always returns 0, whatever the variant.
 */
class ModuleAvailabilityChecker(val variant: Int) : ErrorReporter, FeatureProvider, Checkable, OnFailureListener {

    override fun reportIncompleteHierarchy(descriptor: ClassDescriptor, list: List<String>) {
    }

    override fun b(time: Long, clock: Clock): Float {
        return 0.0f
    }

    override fun reportCannotInferVisibility(descriptor: CallableMemberDescriptor) {
    }

    /**
     * Reads five configuration fields and passes them on in a different order: context first, then
     * name, callbacks, the noBackup value and enabled. A new module is built on every call.
     */
    override fun d(configuration: DatabaseConfig): FeatureModule {
        val name = configuration.name
        val callbacks = configuration.callback
        val context = configuration.context
        val updateLimit = configuration.noBackup
        val features = configuration.enabled
        return DefaultFeatureModule(context, name, callbacks, updateLimit, features)
    }

    override fun onFailure(e: Exception) {
        // Logs the exception with its stack trace under a fixed tag and does not rethrow, so the
        // failure ends here.
        Log.e("OptionalModuleUtils", "Failed to check feature availability", e)
    }

    // Variant 0 stands for the zero corner size.
    override fun toString(): String {
        // Any other variant falls back to the default class-name-and-hash text.
        when (variant) {
            0 -> return "ZeroCornerSize"
            else -> return super.toString()
        }
    }
}
