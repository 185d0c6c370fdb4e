package oracle.ops.verification.framework.engine.monitor;

import java.util.concurrent.Future;

import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ErrorDescription;

/**
 * Runs one TimeOutMonitorClient operation in a thread of MonitoredThreadPool.
 */
public class MonitoredThread implements Runnable {

    private TimeOutMonitorClient m_operation;
    private Future<?> m_future = null;
    private volatile boolean m_isOperationComplete = false;

    public MonitoredThread(TimeOutMonitorClient operation) {
        m_operation = operation;
    }

    public void run() {
        Trace.out("Starting operation " + m_operation.getName());
        try {
            boolean success = m_operation.execute();
            Trace.out("Operation " + m_operation.getName() + " returned "
                + success);
        }
        catch (RuntimeException re) {
            Trace.out("Operation " + m_operation.getName() + " failed: " + re);
            m_operation.getErrors().add(new ErrorDescription(re.toString()));
        }
        finally {
            m_isOperationComplete = true;
        }
    }

    void setFuture(Future<?> future) {
        m_future = future;
    }

    /**
     * Method to know if the operation has completed, or has been wrapped up
     *
     * @return boolean
     */
    public boolean isOperationComplete() {
        return m_isOperationComplete;
    }

    /**
     * Method to wrap up the operation. An operation still running (time-out)
     * is cancelled first.
     */
    public void wrapUp() {
        if (!m_isOperationComplete && m_future != null) {
            Trace.out("Operation " + m_operation.getName()
                + " has not completed. Cancelling it.");
            m_future.cancel(true);
        }
        m_operation.wrapUp();
        m_isOperationComplete = true;
    }
}
