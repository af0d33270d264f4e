/*
 * Logs three events through SLF4J, then prints LogStorage's level-keyed contents twice.
 */
import cn.org.bradeza.zipkinlog.log.LogStorage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Example {

    public static void main(String[] args) {
        final Logger logger = LoggerFactory.getLogger(Example.class);
        logger.info("order {} received", 42);
        logger.warn("stock is low");
        logger.error("payment failed", new IllegalStateException("card declined"));
        System.out.println(LogStorage.getInstance().get());
        // Because get empties the store, this second print holds only entries added after the
        // first.
        System.out.println(LogStorage.getInstance().get());
    }
}
