/*
 * Holds one analytics event, a type name with four optional maps, and gives it value semantics.
 * Two events are equal when the name and all four maps are equal, and hashCode mixes the same five
 * fields, so equal events hash alike.
 */
package app.analytics3

import java.util.LinkedHashMap

public class Event(
    public val eventType: String,
    public val eventProperties: LinkedHashMap<*, *>?,
    public val userProperties: LinkedHashMap<*, *>?,
    public val groups: LinkedHashMap<*, *>?,
    public val groupProperties: LinkedHashMap<*, *>?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Event) return false

        if (eventType != other.eventType) return false
        if (eventProperties != other.eventProperties) return false
        if (userProperties != other.userProperties) return false
        if (groups != other.groups) return false
        if (groupProperties != other.groupProperties) return false

        return true
    }

    override fun hashCode(): Int {
        var result = eventType.hashCode()
        // Each step multiplies by 31 and adds the next field's hash, using 0 for a null map. With
        // all four maps null, the result is eventType.hashCode() times 31 to the fourth power.
        result = 31 * result + (eventProperties?.hashCode() ?: 0)
        result = 31 * result + (userProperties?.hashCode() ?: 0)
        result = 31 * result + (groups?.hashCode() ?: 0)
        result = 31 * result + (groupProperties?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Event(" +
            "eventType=$eventType, " +
            "eventProperties=$eventProperties, " +
            "userProperties=$userProperties, " +
            "groups=$groups, " +
            "groupProperties=$groupProperties" +
            ")"
    }
}
