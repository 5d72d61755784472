/*
 * Collects one initializer per view-model class and refuses duplicates. It then freezes them into
 * an array-backed ViewModelFactory that matches classes in registration order.
 */
package app.viewmodel3

import androidx.lifecycle.t0_2
import app.naming.ClassNames
import kotlin.reflect.KClass

class InitializerRegistry(variant: Int) {
    val initializers: LinkedHashMap<KClass<*>, Initializer<*>> = when (variant) {
        1 -> LinkedHashMap()
        else -> LinkedHashMap()
    }

    fun <T : t0_2> register(
        clazz: KClass<T>,
        initializer: (Extras) -> T
    ) {
        // A second register call for the same class throws IllegalArgumentException.
        require(!initializers.containsKey(clazz)) {
            "A `initializer` with the same `clazz` has already been added: ${ClassNames.displayName(clazz)}."
        }

        this.initializers[clazz] = Initializer(clazz, initializer)
    }

    fun build(): ViewModelFactory = ViewModelFactory(initializers.values.toTypedArray())
}
