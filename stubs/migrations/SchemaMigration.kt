// Stands in for Room's Migration under the name the callers use (startVersion, endVersion).
package migrations

typealias SchemaMigration = androidx.room.migration.Migration
