package app.builtins

import kotlin.reflect.jvm.internal.impl.builtins.DefaultBuiltIns

/**
 * Can be passed wherever a () -> DefaultBuiltIns factory is expected.
 */
object DefaultBuiltInsProvider : () -> DefaultBuiltIns {

    /**
     * Returns the shared instance of [DefaultBuiltIns].
     */
    override fun invoke(): DefaultBuiltIns {
        return DefaultBuiltIns.Companion.getInstance()
    }
}
