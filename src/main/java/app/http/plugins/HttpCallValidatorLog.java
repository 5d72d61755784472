/*
 * Holds the call validator logger and the attribute key named ExpectSuccessAttributeKey.
 */
package app.http.plugins;

import attributes.AttrKey;
import logging.LogFactory;

import org.slf4j.Logger;

public abstract class HttpCallValidatorLog {
    public static final Logger logger = LogFactory.getLogger("io.ktor.client.plugins.HttpCallValidator");
    public static final AttrKey expectSuccessKey = new AttrKey("ExpectSuccessAttributeKey");
}
