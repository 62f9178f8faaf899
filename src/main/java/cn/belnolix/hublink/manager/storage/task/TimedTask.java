/*
 * Runnable whose run only reads the current time and discards it.
 */
package cn.belnolix.hublink.manager.storage.task;

public class TimedTask<T> implements Runnable {

    @Override
    public final void run() {
        System.currentTimeMillis();
    }
}
