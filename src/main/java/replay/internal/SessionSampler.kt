/*
 * Decides once per session id whether it is sampled, caching each decision.
 */
package replay.internal

import kotlin.math.abs

class SessionSampler(sampleRate: Number) {
    val sampleRate: Double = sampleRate.toDouble()
    val decisionCache = mutableMapOf<Long, Boolean>()

    fun shouldSample(sessionId: Long): Boolean {
        return decisionCache.getOrPut(sessionId) {
            val hashValue = sessionId.toString().fold(0L) { hash, char -> 31 * hash + char.code }
            // Hash of the id's decimal digits, scaled into a hundredths bucket. For id 5, "5"
            // hashes to 53, 53*31 = 1643, % 100 = 43, giving 0.43, so a rate of 0.5 samples it.
            abs(hashValue) * 31 % 100 / 100.0 < sampleRate
        }
    }
}
