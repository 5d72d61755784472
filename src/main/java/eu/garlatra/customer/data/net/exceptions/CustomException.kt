package eu.garlatra.customer.data.net.exceptions

import eu.garlatra.customer.data.entities.DataErrorEntity

/**
 * An error raised by the app itself. Its message is the error's JSON text, which
 * DataErrorEntity.getDataErrorFromString reads back.
 */
class CustomException(dataError: DataErrorEntity) : Exception(dataError.toString())
