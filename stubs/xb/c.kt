// Stands in for a JOSE header (Nimbus JWSHeader) under its R8 name xb.c: d is its "crit" parameter
// names (null when absent).
package xb

class c(@JvmField val d: Array<String>?)
