// Stand-in for coil's request-collecting block over a source.
package imageloading

class ImageLoadBlock(val source: Any?, val kind: Int)
