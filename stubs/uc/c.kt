// Stands in for Hilt's ServiceComponentManager.ServiceComponentBuilderEntryPoint under its R8 name
// uc.c: the singleton component builds the component of a service.
package uc

import android.app.Service

interface c {
    fun serviceComponent(service: Service): Any
}
