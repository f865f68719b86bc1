// Stand-in for androidx.core's Pools: a thread-safe pool keeping at most maxPoolSize instances.
package androidx.core.util;

import java.util.ArrayDeque;

public final class Pools {
    public static class SynchronizedPool<T> {
        private final ArrayDeque<T> mPool = new ArrayDeque<>();
        private final int mMaxPoolSize;

        public SynchronizedPool(int maxPoolSize) {
            if (maxPoolSize <= 0) {
                throw new IllegalArgumentException("The max pool size must be > 0");
            }
            mMaxPoolSize = maxPoolSize;
        }

        public synchronized T acquire() {
            return mPool.poll();
        }

        public synchronized boolean release(T instance) {
            // This check uses equals(), so an equal but distinct instance counts as already
            // pooled; androidx compares by identity.
            if (mPool.contains(instance)) {
                throw new IllegalStateException("Already in the pool!");
            }
            if (mPool.size() >= mMaxPoolSize) {
                return false;
            }
            mPool.push(instance);
            return true;
        }
    }
}
