package app.http.plugins;

import logging.LogFactory;

import org.slf4j.Logger;

public abstract class HttpTimeoutUtils {
    public static final Logger logger = LogFactory.getLogger("io.ktor.client.plugins.HttpTimeout");

    // Long.MAX_VALUE maps to 0; other values are clamped to the int range
    public static final int clampToInt(long value) {
        if (value == Long.MAX_VALUE) return 0;
        // Example: 3_000_000_000L becomes Integer.MAX_VALUE, and -5 stays -5.
        return value < Integer.MIN_VALUE ? Integer.MIN_VALUE :
                value > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) value;
    }
}
