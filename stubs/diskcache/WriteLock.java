// Stand-in for Glide's DiskCacheWriteLocker.WriteLock: the lock and how many threads wait for it.
package diskcache;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class WriteLock {
    public final Lock lock = new ReentrantLock();
    public int interestedThreads;
}
