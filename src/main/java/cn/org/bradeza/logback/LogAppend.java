/*
 * Formats each logback event as one bracketed line, prints it to standard error for ERROR and
 * standard output otherwise, and appends it to the LogStorage singleton under its level string,
 * where lines accumulate until LogStorage.get takes them.
 */
package cn.org.bradeza.logback;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.spi.LoggingEvent;
import ch.qos.logback.core.FileAppender;

import cn.org.bradeza.zipkinlog.log.LogStorage;

import java.text.SimpleDateFormat;

public class LogAppend<E> extends FileAppender<E> {

    private static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:sss");

    @Override
    protected void subAppend(E event) {
        // Events must be LoggingEvent instances, or this cast throws ClassCastException.
        final LoggingEvent loggingEvent = (LoggingEvent)event;
        // The line takes the shape "[time]-[main]-[INFO]-[com.x.Foo]-[message]".
        final StringBuffer stringBuffer = new StringBuffer("[");
        // SimpleDateFormat is not thread-safe, so the shared static instance is locked while
        // formatting.
        synchronized (SIMPLE_DATE_FORMAT) {
            stringBuffer.append(SIMPLE_DATE_FORMAT.format(System.currentTimeMillis()));
        }
        stringBuffer.append("]");
        stringBuffer.append("-[");
        stringBuffer.append(Thread.currentThread().getName());
        stringBuffer.append("]");
        stringBuffer.append("-[");
        stringBuffer.append(loggingEvent.getLevel().levelStr);
        stringBuffer.append("]");
        stringBuffer.append("-[");
        stringBuffer.append(loggingEvent.getLoggerName());
        stringBuffer.append("]");
        stringBuffer.append("-[");
        stringBuffer.append(loggingEvent.getFormattedMessage());
        stringBuffer.append("]");
        // When a throwable is attached, its class and the line number of its first stack frame are
        // added, e.g. "-[java.lang.IllegalStateException:42]".
        if (loggingEvent.getThrowableProxy() != null) {
            stringBuffer.append("-[");
            stringBuffer.append(loggingEvent.getThrowableProxy().getClassName());
            stringBuffer.append(":");
            stringBuffer.append(loggingEvent.getThrowableProxy().getStackTraceElementProxyArray()[0].getStackTraceElement().getLineNumber());
            stringBuffer.append("]");
        }
        final String log = stringBuffer.toString();
        if (Level.ERROR == loggingEvent.getLevel()) {
            System.err.println(log);
        } else {
            System.out.println(log);
        }
        LogStorage.getInstance().appendLog(loggingEvent.getLevel().levelStr, log);
    }
}
