// Stands in for dagger.hilt.android.internal.managers.ServiceComponentManager under the name
// uc.ComponentBuilder: the component of a service, built by the application's singleton component.
package uc

import android.app.Service

class ComponentBuilder(private val service: Service) {
    fun generatedComponent(): Any = ((service.application as wc.b_2).c() as c).serviceComponent(service)
}
