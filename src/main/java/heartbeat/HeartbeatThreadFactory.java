/*
 * Gives every thread it creates the same fixed heartbeat name, so those threads are easy to spot
 * in dumps.
 */
package heartbeat;

import java.util.concurrent.ThreadFactory;

public final class HeartbeatThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable r) {
        return new Thread(r, "heartbeat-information-executor");
    }
}
