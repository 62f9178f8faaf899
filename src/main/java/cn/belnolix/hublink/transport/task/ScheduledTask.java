/*
 * A retried send run as a small state machine. Each run either forwards data to the listener and
 * counts the run, or switches once to the timed-out state. After the switch, every later run does
 * nothing.
 */
package cn.belnolix.hublink.transport.task;

/**
 * One scheduled send of a packet. Each run hands the data to the listener, up to maxRuns times;
 * the run after that (or a run with no data, a pure timer) reports a timeout instead, once.
 * Repeating (net) tasks are stopped by cancelling their future when the hub answers.
 */
public class ScheduledTask<T> implements Runnable {
    public final Long taskId;
    public final int maxRuns;
    public boolean net;
    public Object sender;
    public Object receiver;
    public byte[] data;
    public T task;
    public ScheduledTaskListener listener;
    public int runs;
    public boolean timedOut;

    public ScheduledTask(Long taskId, int maxRuns) {
        this.taskId = taskId;
        this.maxRuns = maxRuns;
    }

    @Override
    public void run() {
        // The listener is read once into a local, so a concurrent reassignment between the check
        // and the calls can't switch or null it mid-run.
        ScheduledTaskListener l = listener;
        if (l == null || timedOut) {
            return;
        }
        // With maxRuns 3, runs one to three send and the fourth run reports the timeout. With
        // maxRuns 0 or null data, the first run times out.
        if (data == null || runs >= maxRuns) {
            // Set before notifying, so any later run returns at the check above and the timeout is
            // reported only once.
            timedOut = true;
            l.onSendTimeout(taskId, sender, receiver, data, task);
            return;
        }
        // Counted before sending, so a sendData that throws still uses up one run.
        runs++;
        l.sendData(taskId, net, sender, receiver, data, task);
    }

    public interface ScheduledTaskListener {
        void sendData(Long taskId, boolean isNet, Object sender, Object receiver, byte[] data, Object object);

        void onSendTimeout(Long taskId, Object sender, Object receiver, byte[] data, Object object);
    }
}
