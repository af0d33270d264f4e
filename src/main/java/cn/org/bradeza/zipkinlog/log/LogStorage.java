/*
 * Process-wide singleton collecting log lines per level, joined by newlines, until get hands over
 * the whole map and starts an empty one.
 */
package cn.org.bradeza.zipkinlog.log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LogStorage {
    private static final LogStorage instance = new LogStorage();
    public Map<String, StringBuffer> map = new ConcurrentHashMap<>();

    private LogStorage() {
    }

    public static LogStorage getInstance() {
        return instance;
    }

    public synchronized void appendLog(String level, String msg) {
        if (map.containsKey(level)) {
            map.put(level, map.get(level).append("\n").append(msg));
        } else {
            map.put(level, new StringBuffer(msg));
        }
    }

    /**
     * 每次调用都会产生一个新的map
     */
    public synchronized Map<String, StringBuffer> get() {
        // Sharing appendLog's lock puts each line in exactly one returned map.
        Map<String, StringBuffer> newMap = this.map;
        this.map = new ConcurrentHashMap<>();
        return newMap;
    }
}
