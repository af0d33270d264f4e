/*
 * Checks that, with the example logback configuration, each event prints as one bracketed line,
 * INFO on standard output and ERROR on standard error, and is also kept in LogStorage under its
 * level.
 */
package cn.org.bradeza.logback;

import cn.org.bradeza.zipkinlog.log.LogStorage;

import org.junit.Test;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LogAppendTest {

    @Test
    public void printsEachEventByLevelAndStoresIt() {
        // Must be set before the first LoggerFactory call starts logback, or this configuration is
        // not loaded.
        System.setProperty("logback.configurationFile", "example/logback.xml");
        final PrintStream out = System.out;
        final PrintStream err = System.err;
        final ByteArrayOutputStream outBytes = new ByteArrayOutputStream();
        final ByteArrayOutputStream errBytes = new ByteArrayOutputStream();
        final Throwable boom = new IllegalStateException("boom");
        // Drains entries left by earlier tests in the shared singleton.
        LogStorage.getInstance().get();
        try {
            System.setOut(new PrintStream(outBytes, true));
            System.setErr(new PrintStream(errBytes, true));
            final Logger logger = LoggerFactory.getLogger("demo");
            logger.info("hello {}", "world");
            logger.error("failed", boom);
        } finally {
            // Restored even when logging throws, so later tests keep the real streams.
            System.setOut(out);
            System.setErr(err);
        }
        final String prefix = "\\[[\\d-]+ [\\d:]+\\]-\\[main\\]-";
        final String info = outBytes.toString().trim();
        final String error = errBytes.toString().trim();
        assertTrue(info, info.matches(prefix + "\\[INFO\\]-\\[demo\\]-\\[hello world\\]"));
        // The top trace element is where boom was constructed, so the error line must end with
        // that line number.
        assertTrue(error, error.matches(prefix + "\\[ERROR\\]-\\[demo\\]-\\[failed\\]-\\[java.lang.IllegalStateException:"
                + boom.getStackTrace()[0].getLineNumber() + "\\]"));
        final Map<String, StringBuffer> stored = LogStorage.getInstance().get();
        // Stored text equals the trimmed console line.
        assertEquals(info, stored.get("INFO").toString());
        assertEquals(error, stored.get("ERROR").toString());
    }
}
