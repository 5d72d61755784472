// Stands in for Glide's DataSource enum (MEMORY_CACHE, ...) under the R8 name k6.a.
package k6

typealias a_2 = com.bumptech.glide.load.DataSource
