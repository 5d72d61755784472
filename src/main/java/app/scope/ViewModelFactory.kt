package app.scope

import E4.a_2
import androidx.lifecycle.t0_2
import androidx.lifecycle.v0_2
import kotlin.reflect.KClass

/**
 * Factory that creates the requested ViewModel from the Java class of [KClass].
 */
object ViewModelFactory : v0_2 {
    override fun <T : t0_2> create(
        modelClass: KClass<T>,
        extras: Y2.c,
    ): T {
        // Extras are ignored and the cast to T is unchecked.
        return a_2.q(modelClass.java) as T
    }
}
