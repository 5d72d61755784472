/*
 * Holds the ValidateMark attribute key and the logger for default response validation.
 */
package app.http.plugins;

import attributes.AttrKey;
import logging.LogFactory;

import org.slf4j.Logger;

public abstract class ResponseValidationLog {
    public static final AttrKey validateKey = new AttrKey("ValidateMark");
    public static final Logger logger = LogFactory.getLogger("io.ktor.client.plugins.DefaultResponseValidation");
}
