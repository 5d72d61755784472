package eu.garlatra.customer.data.entities

import org.json.JSONObject

/**
 * Object that represents error data
 *
 * @property message String the error message
 * @property showMessage Boolean whether the message should be shown
 * @property statusCode Int the status code
 * @constructor
 */
class DataErrorEntity(val message: String? = null, val showMessage: Boolean? = null, val statusCode: Int? = null) {

    /**
     * Get a DataErrorEntity object from a [errorMessage] string
     *
     * @param errorMessage String
     * @return DataErrorEntity? null if the string cannot be parsed or holds none of the fields
     */
    fun getDataErrorFromString(errorMessage: String?): DataErrorEntity?{
        try {
            errorMessage?.let {
                if(it.isNotEmpty()){
                    val json = JSONObject(it)
                    // A JSON null field reads back as "null", so that value and a literal "null"
                    // string both count as absent.
                    val message = if(json.has("message") && "null" != json.getString("message")) json.getString("message") else null
                    // getBoolean throws on values other than true or false. The catch below then
                    // makes the whole result null.
                    val showMessage = if(json.has("showMessage") && "null" != json.getString("showMessage")) json.getBoolean("showMessage") else null
                    val statusCode = if(json.has("statusCode") && "null" != json.getString("statusCode")) json.getInt("statusCode") else null

                    // If none of the three fields is present, the result is null rather than an
                    // empty entity.
                    if(message != null || showMessage != null || statusCode != null){
                        return DataErrorEntity(message = message, showMessage = showMessage, statusCode = statusCode)
                    }
                }
            }
        }
        catch (ex : Exception){
            ex.printStackTrace()
        }
        return null
    }

    /**
     * Returns a string representation of the object.
     */
    override fun toString(): String {
        try {
            val json = JSONObject()
            // An empty message is left out, while showMessage and statusCode are written whenever
            // they are non-null.
            if(!this.message.isNullOrEmpty()) {
                json.put("message", this.message)
            }
            this.showMessage?.let { json.put("showMessage", it) }
            this.statusCode?.let { json.put("statusCode", it) }

            return json.toString()
        }
        catch (ex: java.lang.Exception){
            ex.printStackTrace()
        }
        // Falls back to an empty string if the JSON cannot be built.
        return ""
    }
}
