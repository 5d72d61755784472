// Stands in for the session replay upload response under its R8 name fi.d (c = bytes uploaded).
package fi

class d_2(@JvmField val c: Long)
