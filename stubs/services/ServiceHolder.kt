// Stand-in for a service provider of the outside store SDK whose repository the merged TaggedHandler
// builds (InstanceFactory.create): it holds one service.
package services

class ServiceHolder<T>(@JvmField val service: T)
