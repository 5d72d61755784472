// Stands in for a library's content type value (an HTTP client internal): type/subtype, where "*"
// matches any part.
package contenttype

class ContentTypeValue(val type: String, val subtype: String) {
    fun matches(pattern: ContentTypeValue): Boolean =
        (pattern.type == "*" || pattern.type.equals(type, ignoreCase = true)) &&
            (pattern.subtype == "*" || pattern.subtype.equals(subtype, ignoreCase = true))
}
