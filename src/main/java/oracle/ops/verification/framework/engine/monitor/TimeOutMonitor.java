/*
 * Arms one daemon Timer that, TIMEOUT_SECONDS after startMonitor(), marks the monitor changed and
 * notifies every registered Observer on the timer's thread. stopMonitor() cancels the pending
 * notification; calling startMonitor() again cancels the earlier timer and restarts the count.
 */
package oracle.ops.verification.framework.engine.monitor;

import java.util.Observable;
import java.util.Timer;
import java.util.TimerTask;

import oracle.ops.mgmt.trace.Trace;

/**
 * Singleton that notifies its observers (TimeOutMonitorClient) when the
 * monitored operations have not completed within TIMEOUT_SECONDS of
 * startMonitor().
 */
public class TimeOutMonitor extends Observable {

    public static final long TIMEOUT_SECONDS = 600;

    private static TimeOutMonitor s_instance = null;
    private Timer m_timer = null;

    private TimeOutMonitor() {
    }

    public static synchronized TimeOutMonitor getInstance() {
        if (s_instance == null) {
            s_instance = new TimeOutMonitor();
        }
        return s_instance;
    }

    public synchronized void startMonitor() {
        Trace.out("Starting the time-out monitor for " + TIMEOUT_SECONDS
            + " seconds");
        if (m_timer != null) {
            m_timer.cancel();
        }
        // A cancelled Timer cannot schedule again, so a new one is made on every start; true makes
        // its thread a daemon.
        m_timer = new Timer("TimeOutMonitor", true);
        m_timer.schedule(new TimerTask() {
            public void run() {
                timedOut();
            }
        }, TIMEOUT_SECONDS * 1000);
    }

    public synchronized void stopMonitor() {
        Trace.out("Stopping the time-out monitor");
        if (m_timer != null) {
            m_timer.cancel();
            m_timer = null;
        }
    }

    private void timedOut() {
        Trace.out("Time-out of " + TIMEOUT_SECONDS
            + " seconds reached. Notifying the observers.");
        // notifyObservers() does nothing unless setChanged() was called first.
        setChanged();
        notifyObservers();
    }
}
