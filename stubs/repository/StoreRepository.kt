// Stand-ins for the outside store SDK's repository that the merged TaggedHandler's factory builds
// (InstanceFactory.create): it keeps the services, the click & collect and OMS data storages and
// the error handler it is given.
package repository

import errors.ServiceErrorHandler
import services.ServiceHolder

interface DataStorage

class StoreRepository(
    @JvmField val authService: ServiceHolder<*>,
    @JvmField val branchService: ServiceHolder<*>,
    @JvmField val cartService: ServiceHolder<*>,
    @JvmField val categoryService: ServiceHolder<*>,
    @JvmField val clickCollectDataStorage: DataStorage,
    @JvmField val omsDataStorage: DataStorage,
    @JvmField val serviceErrorHandle: ServiceErrorHandler
)
