// Stands in for Sentry's SentryId (the trace id SessionSlotHolder kind 3 keeps; type only).
package traceids;

public class TraceIdentifier {
}
