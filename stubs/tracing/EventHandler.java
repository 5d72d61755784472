// Stands in for Sentry's ILogger that a flush hint (SessionSlotHolder kind 4) keeps (type only).
package tracing;

public interface EventHandler {
}
