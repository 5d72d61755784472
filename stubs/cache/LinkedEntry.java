// Stand-in for Glide's GroupedLinkedMap.LinkedEntry: a node of the circular LRU list holding the
// values stored under one key.
package cache;

import java.util.List;

public class LinkedEntry {
    public final PoolKey key;
    public List<Object> values;
    public LinkedEntry next;
    public LinkedEntry prev;

    public LinkedEntry(PoolKey key) {
        this.next = this;
        this.prev = this;
        this.key = key;
    }
}
