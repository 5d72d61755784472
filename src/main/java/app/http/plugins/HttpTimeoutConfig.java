/*
 * Holds request, connect and socket timeouts in milliseconds for the TimeoutPlugin key.
 */
package app.http.plugins;

import attributes.AttrKey;

public final class HttpTimeoutConfig {
    public static final MainTab plugin = new MainTab();
    public static final AttrKey key = new AttrKey("TimeoutPlugin");
    /**
     * All three timeouts are boxed Longs, so each may be null. They are set only through the
     * constructor and never change afterward.
     */
    public final Long requestTimeoutMillis;
    public final Long connectTimeoutMillis;
    public final Long socketTimeoutMillis;

    public HttpTimeoutConfig(Long requestTimeoutMillis, Long connectTimeoutMillis, Long socketTimeoutMillis) {
        this.requestTimeoutMillis = requestTimeoutMillis;
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.socketTimeoutMillis = socketTimeoutMillis;
    }
}
