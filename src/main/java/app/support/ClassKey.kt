/*
 * Pairs a fully qualified name with an optional lambda and serves as a key whose equality and hash
 * code depend on the name alone.
 */
package app.support

import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.name.FqName

class ClassKey(
    @JvmField val fqName: FqName,
    function: Function0<*>?
) {

    /**
     * A non-null function that is not a Lambda makes this cast throw ClassCastException.
     */
    @JvmField
    val function = function as Lambda<*>?

    override fun hashCode(): Int {
        return fqName.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (null == other || ClassKey::class.java != other.javaClass) {
            return false
        } else {
            val f: ClassKey = other as ClassKey
            return if (this.fqName != f.fqName) {
                false
            } else {
                true
            }
        }
    }

}
