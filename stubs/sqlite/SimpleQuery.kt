// Stands in for androidx.sqlite's SimpleSQLiteQuery under its R8 name.
package sqlite

typealias SimpleQuery = androidx.sqlite.db.SimpleSQLiteQuery
