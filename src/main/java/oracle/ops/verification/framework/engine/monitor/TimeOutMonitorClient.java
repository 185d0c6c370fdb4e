package oracle.ops.verification.framework.engine.monitor;

import java.util.Collection;
import java.util.Observer;

import oracle.cluster.verification.VerificationError;

/**
 * An operation watched by the TimeOutMonitor. On time-out the monitor
 * notifies it (Observer.update) and it wraps up its work.
 */
public interface TimeOutMonitorClient extends Observer {

    public String getName();

    public boolean execute();

    public void wrapUp();

    public Collection<VerificationError> getErrors();
}
