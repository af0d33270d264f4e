/*
 * Checks that LogStorage groups appended lines by level and that get returns them and empties the
 * store.
 */
package cn.org.bradeza.zipkinlog.log;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LogStorageTest {

    @Test
    public void getHandsBackLinesByLevelAndEmptiesTheStore() {
        final LogStorage storage = LogStorage.getInstance();
        // Clears entries other tests left in the shared singleton.
        storage.get();
        storage.appendLog("WARN", "first");
        storage.appendLog("WARN", "second");
        storage.appendLog("INFO", "third");
        final Map<String, StringBuffer> drained = storage.get();
        // Same-level lines are newline-joined, with no trailing newline.
        assertEquals("first\nsecond", drained.get("WARN").toString());
        assertEquals("third", drained.get("INFO").toString());
        assertTrue(storage.get().isEmpty());
    }
}
