// Stand-in for a library filter whose regex pattern the merged delegate matches.
package app.filters

interface FilterSpec {
    val pattern: String
}
