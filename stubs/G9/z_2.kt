// Stands in for Guava's CollectPreconditions under its R8 name G9.z (d = checkEntryNotNull,
// e = checkNonnegative).
package G9

object z_2 {
    @JvmStatic
    fun d(key: Any?, value: Any?) {
        if (key == null) throw NullPointerException("null key in entry: null=$value")
        if (value == null) throw NullPointerException("null value in entry: $key=null")
    }

    @JvmStatic
    fun e(value: Int, name: String): Int {
        require(value >= 0) { "$name cannot be negative but was: $value" }
        return value
    }
}
