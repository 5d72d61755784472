// Stand-in for Dagger's DoubleCheck.provider as the merged delegate uses it: the factory is handed
// back for its caller to use.
package app.provider

object ProviderHelper {
    @JvmStatic
    fun <T> provide(factory: T): T = factory
}
