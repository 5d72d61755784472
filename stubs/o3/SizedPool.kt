// Stand-in for media3's fixed-size buffer pool.
package o3

class SizedPool(val capacity: Int)
