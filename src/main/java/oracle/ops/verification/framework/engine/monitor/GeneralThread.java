package oracle.ops.verification.framework.engine.monitor;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.Result;

/**
 * An operation run in a thread of GeneralThreadPool. The subclass does its
 * work in execute(); the caller waits for it with getResult().
 */
public abstract class GeneralThread implements Callable<Result> {

    protected Result m_result = null;
    private String m_name = null;
    private Future<Result> m_future = null;

    public void setName(String name) {
        m_name = name;
    }

    /**
     * Method that does the work of this thread
     *
     * @return Result    the result of the operation
     */
    protected abstract Result execute();

    public Result call() {
        Trace.out("Running thread " + m_name);
        Result result = execute();
        Trace.out("Thread " + m_name + " completed");
        return result;
    }

    void setFuture(Future<Result> future) {
        m_future = future;
    }

    /**
     * Method to get the result of this thread. Blocks until the thread has
     * completed.
     *
     * @return Result
     *
     * @throws InterruptedException
     * @throws ExecutionException
     */
    public Result getResult() throws InterruptedException, ExecutionException {
        return m_future.get();
    }
}
