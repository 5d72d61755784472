/*
 * Packs many unrelated orderings into one Comparator, with type choosing the branch. Each branch
 * casts both arguments to the type it expects, so mixed or wrong objects throw ClassCastException.
 * Several branches sort descending by comparing b against a. Type 24 builds on new instances of
 * this class with types 26 and 27. Any type outside 0 to 28 compares Bounds sizes.
 */
package app.callbacks3

import android.util.Size
import app.bounds.Bounds
import app.cards.Card
import app.cards.HandValue
import app.cards.RankKey
import app.cards.SortOrder
import app.cards.SuitKey
import app.comparators.ComparatorHolder
import app.comparison.ChainComparator
import app.comparison.ComparisonOrder
import app.comparison.ComparisonUtils
import app.core.DepthNode
import app.crashes.CrashLogger
import app.datetime.DateTimeUtils
import app.entries.IndexedEntry
import app.entries.TimedEntry
import app.events.TimedEvent
import app.frameclock.ValuePair
import app.labels.Label
import app.ranking.RankedItem
import app.stamps.StampedValue
import app.tags.LogTag
import app.tiles.Tile
import app.ui.clicks.SortKey
import app.crashes.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import app.crashes.CrashlyticsReportPersistence
import eu.garlatra.customer.domain.models.ExpirableDrink
import java.io.File
import java.time.LocalDateTime
import java.util.Collections

class SortComparator : Comparator<Any> {

    // Selects the ordering used by compare()
    val type: Int

    constructor(type: Int) {
        this.type = type
    }

    override fun compare(a: Any, b: Any): Int {
        return when (type) {
            5 -> {
                b as RankedItem
                a as RankedItem
                // Highest rank first.
                b.rank.compareTo(a.rank)
            }

            4 -> {
                b as ExpirableDrink
                a as ExpirableDrink
                val date1: LocalDateTime? = DateTimeUtils.parseDateTime(a.expiryDate)
                val date2: LocalDateTime? = DateTimeUtils.parseDateTime(b.expiryDate)
                // Earliest expiry first. A date that is null after parsing sorts last: a null with
                // b set returns 1, placing a after b.
                if (date1 == null && date2 == null) 0 else if (date1 == null) 1 else if (date2 == null) -1 else date1.compareTo(
                    date2
                )
            }

            3 -> {
                val label1 = a as Label
                val label2 = b as Label
                label1.text.compareTo(label2.text)
            }

            2 -> {
                a as ValuePair<*, *>
                b as ValuePair<*, *>
                // compareValues ranks a null second value below any non-null one.
                compareValues(a.second as Comparable<*>?, b.second as Comparable<*>?)
            }

            1 -> {
                // Ascending by span, second minus first. For example, (2,5) against (1,10) gives 3
                // - 9 = -6.
                b as Pair<*, *>
                a as Pair<*, *>
                (a.second as Number).toInt() - (a.first as Number).toInt() -
                    ((b.second as Number).toInt() - (b.first as Number).toInt())
            }

            0 -> {
                a as Size
                b as Size
                // Areas are multiplied as Long so large sizes can't overflow Int, and signum turns
                // the Long difference into -1, 0 or 1.
                java.lang.Long.signum(a.width.toLong() * a.height - b.width.toLong() * b.height)
            }

            // Most recently modified file first.
            6 -> (b as File).lastModified().compareTo((a as File).lastModified())

            // Types 7 to 9 return whatever these static helpers return.
            7 -> SessionReportingCoordinator.c(
                a as CrashlyticsReport.CustomAttribute,
                b as CrashlyticsReport.CustomAttribute
            )

            8 -> CrashlyticsReportPersistence.d(a as File, b as File)

            9 -> CrashlyticsReportPersistence.c(a as File, b as File)

            // Ascending by the wrapped item's index.
            10 -> (a as IndexedEntry).item.index.compareTo((b as IndexedEntry).item.index)

            11 -> (a as TimedEntry).timestamp.compareTo((b as TimedEntry).timestamp)

            12 -> {
                a as SortKey
                b as SortKey
                // Highest priority first, then ascending by name, then ascending by label.
                var c: Int = b.priority.compareTo(a.priority)
                if (c == 0) {
                    c = a.name.compareTo(b.name)
                    if (c == 0) {
                        c = a.label.compareTo(b.label)
                    }
                }
                c
            }

            13 -> {
                a as SortKey
                b as SortKey
                // Every key is descending here: order, then name, then label, unlike type 12.
                var c: Int = b.order.compareTo(a.order)
                if (c == 0) {
                    c = b.name.compareTo(a.name)
                    if (c == 0) {
                        c = b.label.compareTo(a.label)
                    }
                }
                c
            }

            14 -> {
                a as TimedEvent
                b as TimedEvent
                var result = 0
                // While the logger reports crashing, the comparison is skipped and returns 0.
                if (!CrashLogger.isCrashing(LogTag::class.java)) {
                    try {
                        val timestamp = a.timestamp
                        // Newest timestamp first; a null timestamp only in a sorts it first, and a null
                        // only in b sorts b first. If the logger reports crashing or reading
                        // throws, the pair counts as equal.
                        result = if (timestamp != null) {
                            val otherTimestamp = b.timestamp
                            if (otherTimestamp != null) otherTimestamp.compareTo(timestamp) else 1
                        } else {
                            if (b.timestamp == null) 0 else -1
                        }
                    } catch (e: Throwable) {
                        CrashLogger.handleThrowable(LogTag::class.java, e)
                    }
                }
                result
            }

            15 -> {
                a as TimedEvent
                b as TimedEvent
                // Same rule as type 14 without the crash guard. Later timestamps come first, and a
                // null timestamp in a alone returns -1, placing a first.
                val timestamp = a.timestamp
                if (timestamp != null) {
                    val otherTimestamp = b.timestamp
                    if (otherTimestamp != null) otherTimestamp.compareTo(timestamp) else 1
                } else {
                    if (b.timestamp == null) 0 else -1
                }
            }

            16 -> {
                val other = b as StampedValue<Any>
                a as StampedValue<Any>
                // Same null-first, newest-first rule as type 15, applied to stamped values.
                val timestamp = a.timestamp
                if (timestamp != null) {
                    val otherTimestamp = other.timestamp
                    if (otherTimestamp != null) otherTimestamp.compareTo(timestamp) else 1
                } else {
                    if (other.timestamp == null) 0 else -1
                }
            }

            17 -> {
                val az = a as ByteArray
                val bz = b as ByteArray
                // Shorter arrays come first whatever their content. Equal-length arrays return the
                // signed difference of the first unequal bytes: [1, -1] against [1, 2] gives -3.
                // Identical or empty arrays give 0.
                if (az.size != bz.size) {
                    az.size - bz.size
                } else {
                    var i = 0
                    var j = 0
                    var found = false
                    while (i < az.size) {
                        j = az[i] - bz[i]
                        if (j != 0) {
                            found = true
                        }
                        if (found) {
                            break
                        }
                        i++
                    }
                    j
                }
            }

            18 -> {
                a as DepthNode
                b as DepthNode
                val depth: Float = a.layer.props.depth
                val otherDepth: Float = b.layer.props.depth
                // Equal depths fall back to comparing labels, with null first. Otherwise lower
                // depth comes first.
                if (depth == otherDepth) {
                    compareValues(a.label() as Comparable<*>?, b.label() as Comparable<*>?)
                } else {
                    depth.compareTo(otherDepth)
                }
            }

            19 -> {
                // The shared function's result must be a Number, or the cast throws.
                return (ComparatorHolder.compareFunction.invoke(a, b) as Number).toInt()
            }

            20 -> {
                // Higher tile index first.
                return (b as Tile).index - (a as Tile).index
            }

            21 -> {
                a as Int
                b as Int
                // -1 sorts before every other value, and the rest sort ascending. compare(-1, 5)
                // is -1, compare(5, -1) is 1, compare(3, 7) is -4.
                if (a == -1) {
                    return if (b == -1) 0 else -1
                }
                return if (b == -1) 1 else a - b
            }

            22 -> {
                a as List<Card>
                b as List<Card>
                // Only each list's first card is compared, so an empty list throws.
                val left: Card = a[0]
                val right: Card = b[0]
                left.rank.compareTo(right.rank)
            }

            23 -> {
                a as List<HandValue<Any>>
                b as List<HandValue<Any>>
                // Collections.max uses HandValue's natural order and throws on an empty list. The
                // best hand of each list decides.
                val leftMax: HandValue<Any> = Collections.max(a)
                val rightMax: HandValue<Any> = Collections.max(b)
                leftMax.compareHands(rightMax)
            }

            24 -> {
                val leftKeys: List<RankKey<Any?>>?
                val rightKeys: List<RankKey<Any?>>?

                a as List<RankKey<Any?>>
                b as List<RankKey<Any?>>
                leftKeys = a
                rightKeys = b
                // The highest key of each list under type 26 decides first. Ties go to list size,
                // then to each list's maximum under type 27, compared with type 27. Empty lists
                // throw.
                val leftMaxKey: RankKey<Any?> =
                    Collections.max(leftKeys, app.callbacks3.SortComparator(26))
                val rightMaxKey: RankKey<Any?> =
                    Collections.max(rightKeys, app.callbacks3.SortComparator(26))
                ComparisonUtils.start(
                    RankKey.compareKeys(leftMaxKey, rightMaxKey)
                ).compareSizes(
                    leftKeys.size, rightKeys.size
                ).compareBy(
                    Collections.max(leftKeys, app.callbacks3.SortComparator(27)),
                    Collections.max(rightKeys, app.callbacks3.SortComparator(27)),
                    app.callbacks3.SortComparator(27)
                ).result()
            }

            25 -> {
                b as List<SuitKey<Any?>>
                a as List<SuitKey<Any?>>
                // Only the first suit key of each list is compared.
                return a[0].compareSuits(b[0])
            }

            26 -> {
                return RankKey.compareKeys(a as RankKey<Any?>, b as RankKey<Any?>)
            }

            27 -> {
                b as RankKey<Any?>
                a as RankKey<Any?>
                var sequenceOrder: ComparisonOrder
                // The order is picked from a's flags alone, natural when a is both straight and
                // suited, else reversed. It then applies to both primary and secondary.
                if (a.isStraight && a.isSuited) {
                    sequenceOrder = SortOrder.natural
                } else {
                    sequenceOrder = SortOrder.natural.reversed()
                }
                val natural = sequenceOrder
                ChainComparator.instance.compareBy(
                    a.primary, b.primary, natural
                ).compareBy(
                    a.secondary, b.secondary, natural
                ).result()
            }

            28 -> {
                a as Bounds
                b as Bounds
                // Ascending by start.
                a.start - b.start
            }


            else -> {
                // Every type not matched above compares Bounds by size, ascending.
                return (a as Bounds).size.compareTo(
                    (b as Bounds).size
                )
            }
        }
    }
}
