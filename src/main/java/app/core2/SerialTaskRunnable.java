/*
 * Runs a task through the deque in FeatureFlags.taskQueue, so nested mode-0 submissions run in a
 * loop instead of by recursion. Any other mode first replaces that deque with a new empty
 * ArrayDeque.
 */
package app.core2;

import com.google.android.gms.common.internal.N_2;

import java.util.ArrayDeque;
import java.util.Deque;

public final class SerialTaskRunnable implements Runnable {
    public final int mode;
    public final Runnable task;

    public SerialTaskRunnable(Runnable task, int mode) {
        this.mode = mode;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Queue the task on this thread; only the first caller drains the queue in order.
                Deque deque = (Deque) FeatureFlags.taskQueue.get();
                N_2.i(deque);
                Runnable current = this.task;
                deque.add(current);
                if (deque.size() > 1) {
                    return;
                }
                // Example: A submits B while running, so the deque is [A, B] and B returns at
                // once. After A, removeFirst leaves [B] and B runs. Then peekFirst gives null and
                // the loop ends.
                while (true) {
                    try {
                        current.run();
                    } catch (Throwable t) {
                        // Clearing lets the next submission drain the deque again instead of
                        // stopping at the size check.
                        deque.clear();
                        throw t;
                    }
                    deque.removeFirst();
                    current = (Runnable) deque.peekFirst();
                    if (current == null) {
                        return;
                    }
                }
            default:
                FeatureFlags.taskQueue.set(new ArrayDeque());
                this.task.run();
                return;
        }
    }
}
