/*
 * Holds the shared logger named for the plain text plugin.
 */
package app.http.plugins;

import logging.LogFactory;

import org.slf4j.Logger;

public abstract class PlainTextLog {
    public static final Logger logger = LogFactory.getLogger("io.ktor.client.plugins.HttpPlainText");
}
