/*
 * Plugin variant 3 paired with its RequestLifecycle attribute key.
 */
package app.http.plugins;

import attributes.AttrKey;

public final class RequestLifecyclePlugin {
    public static final PluginVariant plugin = new PluginVariant(3);
    public static final AttrKey key = new AttrKey("RequestLifecycle");
}
