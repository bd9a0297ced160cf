/*
 * Reports which daily heartbeats are due for one SDK. It records the SDK name and a shared global
 * key in HeartbeatInfoStore, then encodes whether each was new today as a code from 1 to 4. For
 * example, if only the global key was new, the result is 3.
 */
package heartbeat;

import inject.LazyValue;

public final class HeartbeatController {

    public static final HeartbeatThreadFactory executorFactory = new HeartbeatThreadFactory();
    public LazyValue storeProvider;

    // 4: SDK and global heartbeat both new today, 3: global only, 2: SDK only, 1: none
    public final int getHeartbeatCode(String sdkName) {
        // One timestamp serves both checks, so they compare against the same moment.
        long timestamp = System.currentTimeMillis();
        HeartbeatInfoStore store1 = (HeartbeatInfoStore)storeProvider.get();
        boolean createHeartbeat = store1.recordIfNewDay(sdkName, timestamp);

        HeartbeatInfoStore store2 = (HeartbeatInfoStore)storeProvider.get();
        boolean createGlobalHeartbeat;
        synchronized(store2) {
            createGlobalHeartbeat = store2.recordIfNewDay("fire-global", timestamp);
        }

        if(createHeartbeat && createGlobalHeartbeat) {
            return 4;
        }
        if(createGlobalHeartbeat) {
            return 3;
        }
        if(createHeartbeat) {
            return 2;
        }
        return 1;
    }
}
