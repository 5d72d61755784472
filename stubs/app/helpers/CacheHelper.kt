// Stand-in for a library object the merged map utilities cache (type of a cached field only).
package app.helpers

interface CacheHelper
