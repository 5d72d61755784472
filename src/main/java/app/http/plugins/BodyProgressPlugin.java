/*
 * Holds the BodyProgress attribute key and its plugin variant 0.
 */
package app.http.plugins;

import attributes.AttrKey;

public final class BodyProgressPlugin {
    public static final PluginVariant plugin = new PluginVariant(0);
    public static final AttrKey key = new AttrKey("BodyProgress");
}
