/*
 * Plugin contract: prepare takes a configuration block and returns an object, install takes a
 * plugin object and a client, and getKey gives the key.
 */
package app.http.plugins;

import attributes.AttrKey;
import client.HttpClientCore;

import kotlin.jvm.functions.Function1;

public abstract interface InstallablePlugin {
    void install(Object plugin, HttpClientCore scope);

    Object prepare(Function1 block);

    AttrKey getKey();
}
