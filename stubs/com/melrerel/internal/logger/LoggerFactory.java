// Stands in for the push SDK's logger factory (not served).
package com.melrerel.internal.logger;

public final class LoggerFactory {
    private static final Logger LOGGER = new Logger();

    private LoggerFactory() {
    }

    public static Logger getLogger() {
        return LOGGER;
    }

    public static Logger getDevLogger() {
        return LOGGER;
    }
}
