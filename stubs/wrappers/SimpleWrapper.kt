// Stand-in for media3's synchronous buffer enqueuer wrapping a MediaCodec.
package wrappers

class SimpleWrapper(val target: Any?, val kind: Int)
