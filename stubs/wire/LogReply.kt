// Stand-in for the transport runtime's LogResponse: the wait the server asks for, read from JSON.
package wire

import com.google.gson.JsonParser
import java.io.Reader

class LogReply(val waitMillis: Long) {
    companion object {
        @JvmStatic
        fun fromJson(reader: Reader): LogReply {
            val json = JsonParser.parseReader(reader)
            val wait = if (json.isJsonObject && json.asJsonObject.has("nextRequestWaitMillis")) {
                val value = json.asJsonObject.get("nextRequestWaitMillis")
                if (value.isJsonPrimitive && value.asJsonPrimitive.isString) value.asString.removeSuffix("s").toLong()
                else value.asLong
            } else 0L
            return LogReply(wait)
        }
    }
}
