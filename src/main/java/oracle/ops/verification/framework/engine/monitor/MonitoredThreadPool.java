/*
 * Lazily creates one shared cached pool of daemon threads, built by GeneralThreadPool's factory,
 * in which each submitted MonitoredThread runs. submit() hands the thread its Future so that
 * wrapUp() can cancel an operation still running.
 */
package oracle.ops.verification.framework.engine.monitor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import oracle.ops.mgmt.trace.Trace;

/**
 * Pool that runs MonitoredThread operations.
 */
public class MonitoredThreadPool {

    private static MonitoredThreadPool s_instance = null;
    private ExecutorService m_executor;

    private MonitoredThreadPool() {
        m_executor = Executors.newCachedThreadPool(
            new GeneralThreadPool.DaemonThreadFactory());
    }

    public static synchronized MonitoredThreadPool getInstance() {
        if (s_instance == null) {
            s_instance = new MonitoredThreadPool();
        }
        return s_instance;
    }

    public void submit(MonitoredThread thread) {
        Trace.out("Submitting a thread to the monitored thread pool");
        thread.setFuture(m_executor.submit(thread));
    }
}
