/*
 * Checks that heartbeat codes change as daily records are made for one tag and then for another,
 * and that the store accepts a key once per day.
 */
package heartbeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import inject.LazyValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeartbeatTest {
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Test
    public void codeFollowsDailyRecords() {
        HeartbeatController controller = new HeartbeatController();
        controller.storeProvider = new LazyValue(() -> new HeartbeatInfoStore(RuntimeEnvironment.getApplication()));
        assertEquals(4, controller.getHeartbeatCode("fire-sdk"));
        // The same tag asked again on the same day gives a different code than its first call.
        assertEquals(1, controller.getHeartbeatCode("fire-sdk"));
        assertEquals(2, controller.getHeartbeatCode("fire-other"));
    }

    @Test
    public void recordsOncePerDay() {
        HeartbeatInfoStore store = new HeartbeatInfoStore(RuntimeEnvironment.getApplication());
        // Rounds the current time down to a multiple of DAY and adds half a day, so adding one
        // second cannot cross into the next multiple, while adding DAY lands in it.
        long noon = System.currentTimeMillis() / DAY * DAY + DAY / 2;
        assertTrue(store.recordIfNewDay("key", noon));
        assertFalse(store.recordIfNewDay("key", noon + 1000));
        assertTrue(store.recordIfNewDay("key", noon + DAY));
    }
}
