// Stand-in for a CameraX function object (kind-numbered) passed to a future transform.
package app.callbacks

class ProductAdapter(val kind: Int)
