/*
 * Keeps per-key value rules loaded from a JSON array and uses them to strip bundle entries whose
 * values satisfy none of their key's rules. partialMatches holds regular expressions matched
 * anywhere in a value, and exactMatches holds strings compared without regard to case. loadRules
 * fills the maps only while enabled is false, and removeMatchingKeys filters only while it is
 * true. Rules therefore have to be loaded before the flag is set.
 */
package app.rules

import android.os.Bundle
import crashhandling.CrashLogger
import org.json.JSONArray
import utility.PotentialMatchParser
import java.util.HashMap
import java.util.HashSet
import java.util.Locale

// Every entry point is guarded by the crash handler: failures are reported and swallowed
object RuleFilter {

    @JvmField
    val partialMatches = HashMap<String, HashSet<String>?>()

    @JvmField
    val exactMatches = HashMap<String, HashSet<String>?>()

    @JvmField
    var enabled = false

    @JvmStatic
    fun removeMatchingKeys(parameters: Bundle?) {
        if (CrashLogger.isCrashing(RuleFilter::class.java)) {
            return
        }
        try {
            if (!enabled || parameters == null) {
                return
            }

            // Keys are collected first and removed after the loop, so the key set being iterated
            // is never changed during iteration.
            val keysToRemove = ArrayList<String>()
            for (key in parameters.keySet()) {
                // Kotlin's toString on a null value yields the text "null", which is then matched
                // like any other value.
                val value = parameters.get(key).toString()

                val partialKeyFound = partialMatches[key] != null
                val exactKeyFound = exactMatches[key] != null

                // Keys with no rules are left alone. A key with rules survives only if some
                // pattern or exact string matches. With exactMatches["color"] = {"Red"}, the value
                // "red" is kept and "blue" is removed. A key whose only stored sets are empty
                // loses every value.
                if (partialKeyFound || exactKeyFound) {
                    var matchFound = containsMatch(value, partialMatches[key])
                    matchFound = matchFound || containsIgnoreCase(value, exactMatches[key])
                    if (!matchFound) {
                        keysToRemove.add(key)
                    }
                }
            }

            for (key in keysToRemove) {
                parameters.remove(key)
            }
        } catch (e: Throwable) {
            CrashLogger.handleThrowable(RuleFilter::class.java, e)
        }
    }

    @Suppress("LoopWithTooManyJumpStatements")
    fun loadRules(rules: JSONArray?) {
        if (CrashLogger.isCrashing(this)) {
            return
        }
        try {
            if (rules == null || enabled) {
                return
            }

            for (keyIndex in 0 until rules.length()) {
                val industryObj = rules.getJSONObject(keyIndex)
                // getString throws when "key" is absent; that happens outside the inner try, so
                // the outer catch ends the whole load and keeps the rules from earlier elements.
                val key = industryObj.getString("key")

                if (key.isNullOrEmpty()) {
                    continue
                }

                try {
                    val valueArray = industryObj.getJSONArray("value")

                    for (valueIndex in 0 until valueArray.length()) {
                        val requireExactMatchJSON = valueArray.getJSONObject(valueIndex)
                        // Each element of "value" is one rule group; groups for the same key, even
                        // across separate array elements, are merged into one set per map.
                        val requireExactMatch = requireExactMatchJSON.getBoolean("require_exact_match")
                        val potentialMatchesJSON = valueArray.getJSONObject(valueIndex).getJSONArray("potential_matches")
                        val matches = parsePotentialMatches(potentialMatchesJSON)

                        if (requireExactMatch) {
                            val cachedMatches = exactMatches[key]
                            if (cachedMatches != null) {
                                // A null set from parsePotentialMatches makes !! throw here, which
                                // the catch below turns into dropping the key.
                                cachedMatches.addAll(matches!!)
                            } else {
                                exactMatches[key] = matches
                            }
                        } else {
                            val cachedMatches = partialMatches[key]
                            if (cachedMatches != null) {
                                cachedMatches.addAll(matches!!)
                            } else {
                                partialMatches[key] = matches
                            }
                        }
                    }
                } catch (ex: Exception) {
                    // Any failure in a key's groups drops that key from both maps, including
                    // groups merged in earlier for the same key.
                    exactMatches.remove(key)
                    partialMatches.remove(key)
                }
            }
        } catch (e: Throwable) {
            CrashLogger.handleThrowable(this, e)
        }
    }

    // Falls back to an empty set when the array cannot be read
    private fun parsePotentialMatches(potentialMatches: JSONArray): HashSet<String>? {
        if (CrashLogger.isCrashing(this)) {
            return null
        }
        return try {
            try {
                PotentialMatchParser.getOrEmpty(potentialMatches) ?: HashSet()
            } catch (e: Exception) {
                HashSet()
            }
        } catch (e: Throwable) {
            CrashLogger.handleThrowable(this, e)
            null
        }
    }

    fun containsIgnoreCase(elem: String, set: Set<String>?): Boolean {
        if (CrashLogger.isCrashing(this)) {
            return false
        }
        var result = false
        if (set != null && set.isNotEmpty()) {
            try {
                for (i in set) {
                    // Both sides are lowercased with Locale.ROOT so the comparison does not change
                    // with the device language.
                    if (i.lowercase(Locale.ROOT) == elem.lowercase(Locale.ROOT)) {
                        result = true
                        break
                    }
                }
            } catch (e: Throwable) {
                CrashLogger.handleThrowable(this, e)
            }
        }
        return result
    }

    private fun containsMatch(elem: String, set: Set<String>?): Boolean {
        if (CrashLogger.isCrashing(this)) {
            return false
        }
        var result = false
        if (set != null && set.isNotEmpty()) {
            try {
                for (regexValue in set) {
                    // Each entry is compiled as a regex and searched anywhere in the value, so
                    // "ab" matches "xaby". An invalid pattern throws, and the catch then returns
                    // false without trying the remaining entries.
                    if (Regex(regexValue).containsMatchIn(elem)) {
                        result = true
                        break
                    }
                }
            } catch (e: Throwable) {
                CrashLogger.handleThrowable(this, e)
            }
        }
        return result
    }
}
