// Stands in for Sentry's SpanId (the span id SessionSlotHolder kind 3 keeps; type only).
package tracing;

public class SpanIdentifier {
}
