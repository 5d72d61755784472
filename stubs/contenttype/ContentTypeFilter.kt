// Stands in for a library's content-type predicate (an HTTP client internal): does a type match.
package contenttype

interface ContentTypeFilter {
    fun matchesContentType(contentType: ContentTypeValue): Boolean
}
