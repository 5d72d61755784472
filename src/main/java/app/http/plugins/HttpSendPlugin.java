/*
 * Plugin variant 4 with key HttpSend. Each instance keeps its own mutable interceptor list.
 */
package app.http.plugins;

import attributes.AttrKey;

import java.util.ArrayList;

public final class HttpSendPlugin {
    public static final PluginVariant plugin = new PluginVariant(4);
    public static final AttrKey key = new AttrKey("HttpSend");
    public final ArrayList interceptors = new ArrayList<>();
}
