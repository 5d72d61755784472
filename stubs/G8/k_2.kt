// Stands in for the Measurement SDK's consent source enum under the R8 name G8.k (a = its code).
package G8

enum class k_2(@JvmField val a: Char) {
    UNSET('0'), REMOTE_DEFAULT('1'), REMOTE_DELEGATION('2'), MANIFEST('3'), INITIALIZATION('4'),
    API('5'), CHILD_ACCOUNT('6'), TCF('7'), REMOTE_ENFORCED_DEFAULT('8'), FAILSAFE('9')
}
