/*
 * Callback contract taking a span with its size in bytes, returning a boolean.
 */
package cn.org.bradeza.zipkinlog.report;

interface SpanWithSizeConsumer<S> {

    boolean offer(S span, int sizeInBytes);
}
