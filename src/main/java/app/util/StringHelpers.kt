/*
 * Groups small inline helpers: string building and concatenation, fixed code-to-name tables, an
 * ASN.1 octet extractor, adapter registration into an identifier map, and two FIPS checks. Only
 * the FIPS checks read shared state, which is GlobalState's initialized flag; every other helper
 * works only on its arguments.
 */
package app.util

import java.util.Locale

import org.bouncycastle.asn1.ASN1ObjectIdentifier as ObjectIdentifier
import org.bouncycastle.asn1.ASN1OctetString as OctetData
import org.bouncycastle.asn1.ASN1Sequence as EncodedSequence
import app.registry.IdAdapter
import app.util2.GlobalState

object StringHelpers {

    /**
     * Reports true while GlobalState is not yet initialized.
     */
    inline fun isFipsDisabled(dummy: Int): Boolean = !GlobalState.initialized.get()

    /**
     * Before initialization this returns true without touching Conscrypt; afterwards it asks
     * Conscrypt through reflection, so the class need not be on the classpath, and any exception
     * is logged and treated as false.
     */
    inline fun isConscryptFipsBuild(dummy: Int): Boolean {
        if (GlobalState.initialized.get()) {
            val result = try {
                val conscryptClass = Class.forName("org.conscrypt.Conscrypt")
                val isFIPSMethod = conscryptClass.getMethod("isBoringSslFIPSBuild")
                isFIPSMethod.invoke(null) as Boolean?
            } catch (ex: Exception) {
                GlobalState.logger.info(
                    "Conscrypt is not available or does not support checking for FIPS build.",
                )
                false
            }
            return result!!
        }
        return true
    }

    /**
     * Codes 1 to 10 map to operation names with a literal dollar prefix; any other code throws
     * NullPointerException.
     */
    inline fun peopleOperationName(op: Int): String = when (op) {
        1 -> "\$set"
        2 -> "\$setOnce"
        3 -> "\$add"
        4 -> "\$append"
        5 -> "\$clearAll"
        6 -> "\$prepend"
        7 -> "\$unset"
        8 -> "\$preInsert"
        9 -> "\$postInsert"
        10 -> "\$remove"
        else -> throw NullPointerException()
    }

    /**
     * Codes 1 to 17 map to request parameter keys; any other code throws.
     */
    inline fun advertisingParamKey(key: Int): String = when (key) {
        1 -> "anon_id"
        2 -> "fb_login_id"
        3 -> "madid"
        4 -> "page_id"
        5 -> "page_scoped_user_id"
        6 -> "ud"
        7 -> "advertiser_tracking_enabled"
        8 -> "application_tracking_enabled"
        9 -> "consider_views"
        10 -> "device_token"
        11 -> "extInfo"
        12 -> "include_dwell_data"
        13 -> "include_video_data"
        14 -> "install_referrer"
        15 -> "installer_package"
        16 -> "receipt_data"
        17 -> "url_schemes"
        else -> throw NullPointerException()
    }

    inline fun accountSelectionKey(key: Int): String = when (key) {
        1 -> "account_selection_token"
        2 -> "account_selection_state"
        else -> throw NullPointerException()
    }

    /**
     * Adds the set's hash to the given hash and then multiplies, with Int overflow wrapping; for
     * example, a set hashing to 5 with hash 3 and basis 31 gives (5 + 3) * 31 = 248, and an empty
     * set adds 0.
     */
    inline fun hashCombine(state: Set<Any?>, hash: Int, basis: Int): Int = (state.hashCode() + hash) * basis

    inline fun appendLongToString(value: Long, prefix: String): String = StringBuilder(prefix).append(value).toString()

    /**
     * Appends to the caller's builder, so its contents change and the returned string also
     * includes anything already in it.
     */
    inline fun appendLongAndString(value: Long, suffix: String, dummy: StringBuilder): String {
        dummy.append(value)
        dummy.append(suffix)
        return dummy.toString()
    }

    inline fun formatMixedValues(pre: String, num1: Int, num2: Int, mid: String, end: String): String = StringBuilder(pre).append(num1).append(mid)
        .append(num2).append(end).toString()

    inline fun concatTwo(left: String, right: String): String = left + right

    inline fun concatThree(a: String, b: String, c: String): String = a + b + c

    /** Joins three parts that may be missing; a missing part reads "null", as string templates do. */
    @JvmStatic
    fun joinThree(a: String?, b: String?, c: String?): String = StringBuilder().append(a).append(b).append(c).toString()

    inline fun appendBoolAndChar(sb: StringBuilder, bool: Boolean, chr: Char): String {
        sb.append(bool)
        sb.append(chr)
        return sb.toString()
    }

    /**
     * copyOf keeps the first start arguments and pads with nulls when start exceeds the array; for
     * example, three args with start 2 format with two, and a padded %s argument prints null.
     */
    inline fun formatLocalized(args: Array<Any?>, start: Int, locale: Locale, format: String, pattern: String): String = String
        .format(
            locale,
            format,
            *java.util.Arrays.copyOf(args, start),
        )

    /**
     * Returns the builder rather than a string so callers can keep appending.
     */
    inline fun buildIntString(number: Int, left: String, right: String): StringBuilder = StringBuilder(left).append(number).append(right)

    inline fun buildLongString(number: Long, left: String, right: String): StringBuilder = StringBuilder(left).append(number).append(right)

    inline fun newStringBuilderPair(left: String, right: String): StringBuilder = StringBuilder().append(left).append(right)

    inline fun singletonStringMap(key: String, value: String): Map<String, String> = mapOf(Pair(key, value))

    inline fun appendFourStrings(sb: StringBuilder, a: String, b: String, c: String, d: String) {
        sb.append(a)
        sb.append(b)
        sb.append(c)
        sb.append(d)
    }

    /**
     * put replaces any adapter already registered under the same identifier.
     */
    inline fun putAdapterType17(map: HashMap<ObjectIdentifier, IdAdapter>, key: ObjectIdentifier) {
        map.put(key, IdAdapter(17))
    }

    /**
     * Reads the element at index, which must be an octet string; BouncyCastle's getInstance throws
     * IllegalArgumentException for other objects.
     */
    inline fun extractProtoBytes(registry: EncodedSequence, index: Int): ByteArray = OctetData.getInstance(registry.getObjectAt(index)).octets

    inline fun buildSuffixedString(prefix: String, num: String, suffix: String): String = StringBuilder(prefix).append(num).append(suffix).toString()

    inline fun putAdapterType20(map: HashMap<ObjectIdentifier, IdAdapter>, key: ObjectIdentifier) {
        map.put(key, IdAdapter(20))
    }

    /**
     * Codes 1 to 9 map to anchor side names; any other code throws.
     */
    inline fun anchorSideName(side: Int): String = when (side) {
        1 -> "NONE"
        2 -> "LEFT"
        3 -> "TOP"
        4 -> "RIGHT"
        5 -> "BOTTOM"
        6 -> "BASELINE"
        7 -> "CENTER"
        8 -> "CENTER_X"
        9 -> "CENTER_Y"
        else -> throw NullPointerException()
    }

    /**
     * Unlike the other tables, an unknown code returns the text "null" instead of throwing.
     */
    inline fun jsonTokenName(token: Int): String = when (token) {
        1 -> "BEGIN_ARRAY"
        2 -> "END_ARRAY"
        3 -> "BEGIN_OBJECT"
        4 -> "END_OBJECT"
        5 -> "NAME"
        6 -> "STRING"
        7 -> "NUMBER"
        8 -> "BOOLEAN"
        9 -> "NULL"
        10 -> "END_DOCUMENT"
        else -> "null"
    }
}
