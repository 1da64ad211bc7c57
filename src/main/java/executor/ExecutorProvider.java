/*
 * Holds a shared ExecutorFactory, returned by getFactory. The default factory makes single-thread
 * executors with an unbounded queue.
 */
package executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorProvider {
    /**
     * Volatile, so every thread reads the current factory reference.
     */
    private static volatile ExecutorFactory factory = new DefaultExecutorFactory();

    /**
     * Single-thread executor whose core thread times out after 60 seconds of idleness.
     */
    private static final class DefaultExecutorFactory implements ExecutorFactory {
        DefaultExecutorFactory() {
        }

        @Override
        public final ExecutorService newExecutor(final ThreadFactory threadFactory) {
            // Because the queue is unbounded, extra tasks wait instead of starting more threads,
            // so tasks run one at a time in submission order.
            final ThreadPoolExecutor poolExecutor = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<>(), threadFactory);
            poolExecutor.allowCoreThreadTimeOut(true);
            // The wrapper stops callers from casting back to reconfigure the pool.
            return Executors.unconfigurableExecutorService(poolExecutor);
        }
    }

    public static ExecutorFactory getFactory() {
        return factory;
    }
}
