// Stands in for dagger.hilt.android.internal.managers.ApplicationComponentManager under its R8
// name uc.f: builds the application component once from its supplier (c = generatedComponent()).
package uc

class f_2(private val componentCreator: w3.b_2) : wc.b_2 {
    @Volatile
    private var component: Any? = null
    private val componentLock = Any()

    override fun c(): Any {
        if (component == null) {
            synchronized(componentLock) {
                if (component == null) {
                    component = componentCreator.get()
                }
            }
        }
        return component!!
    }
}
