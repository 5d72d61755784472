// Stand-in for Glide's Poolable key (recycle returns it to its key pool).
package cache;

public interface PoolKey {
    void recycle();
}
