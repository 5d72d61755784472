// Stands in for coil's RealInterceptorChain (internal to coil 2.7): whether the placeholder was
// served from the memory cache.
package pipeline

class ImageChain(val isPlaceholderCached: Boolean)
