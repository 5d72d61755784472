// Stand-in for the outside store SDK's dependency module the merged TaggedHandler's factory reads
// (InstanceFactory.create builds the StoreRepository from it).
package modules

class RepositoryDependencies(
    @JvmField val authService: Any?,
    @JvmField val branchService: Any?,
    @JvmField val cartService: Any?,
    @JvmField val categoryService: Any?,
    @JvmField val clickCollectDataStorage: Any?,
    @JvmField val omsDataStorage: Any?,
    @JvmField val serviceErrorHandle: Any?
)
