/*
 * Lazily creates one shared cached pool of daemon threads and runs each submitted GeneralThread in
 * it. submit() stores the returned Future in the thread, so the thread's getResult() needs
 * submit() to have run first.
 */
package oracle.ops.verification.framework.engine.monitor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import oracle.ops.mgmt.trace.Trace;

/**
 * Pool that runs GeneralThread operations.
 */
public class GeneralThreadPool {

    private static GeneralThreadPool s_instance = null;
    private ExecutorService m_executor;

    private GeneralThreadPool() {
        // A cached pool creates threads as needed and reuses idle ones, so it sets no limit on how
        // many operations run at once.
        m_executor = Executors.newCachedThreadPool(new DaemonThreadFactory());
    }

    public static synchronized GeneralThreadPool getInstance() {
        if (s_instance == null) {
            s_instance = new GeneralThreadPool();
        }
        return s_instance;
    }

    public void submit(GeneralThread thread) {
        Trace.out("Submitting a thread to the general thread pool");
        thread.setFuture(m_executor.submit(thread));
    }

    /**
     * Pool threads do not keep the program alive once the main thread is done.
     */
    static class DaemonThreadFactory implements ThreadFactory {
        /**
         * MonitoredThreadPool builds its threads with this factory too.
         */
        private ThreadFactory m_defaultFactory = Executors.defaultThreadFactory();

        public Thread newThread(Runnable r) {
            Thread t = m_defaultFactory.newThread(r);
            t.setDaemon(true);
            return t;
        }
    }
}
