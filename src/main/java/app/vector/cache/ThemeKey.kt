/*
 * Hash key pairing a theme with an id; equality and hashing both use theme and id.
 */
package app.vector.cache

import android.content.res.Resources

/** Key pairing a [Resources.Theme] with an id. */
class Key(val theme: Resources.Theme, val id: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Key) {
            return false
        }
        return theme == other.theme && id == other.id
    }

    override fun hashCode(): Int {
        var result = theme.hashCode()
        // Combines the two hashes with a multiplier of 31. For example, a theme hash of 5 and an
        // id of 2 give 157.
        result = 31 * result + id.hashCode()
        return result
    }

    override fun toString(): String {
        return "Key(theme=$theme, id=$id)"
    }
}
