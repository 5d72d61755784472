// Stand-ins for a generated DI factory: the module with its context holder, the dependency it is
// given and the instance built from both.
package factory

import android.content.Context

interface ContextModule {
    val holder: Any
}

interface ServiceDependency

class ServiceInstance(val context: Context, val dependency: ServiceDependency)
