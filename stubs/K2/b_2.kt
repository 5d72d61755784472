// Stands in for the preferences DataStore delegate under its R8 name K2.b (a = the store's name).
package K2

class b_2(@JvmField val a: String)
