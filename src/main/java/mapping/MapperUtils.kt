/*
 * Converts server response entities into domain models, and also holds unrelated stateless
 * helpers: Compose text-style interpolation and default resolution, a search through a layout
 * node's modifier chain for semantics nodes, byte XOR and concatenation, raw inflate, a few
 * Android view and Compose helpers, and small float-tensor kernels over row-major flat arrays. All
 * of the helpers sit in the companion object and are called without an instance. The tensor
 * kernels share one pattern: they do nothing and return null (or return nothing) when CrashLogger
 * reports this class as disabled, and any Throwable is logged and turned into a null result. dense
 * depends on matMul, and the mappers only copy or regroup fields and parse date-time text.
 */
package mapping

import android.os.Looper
import android.support.v4.media.session.h_2
import android.view.View

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.fragment.app.N0_2

import collection.MutableNodeList
import colors.ColorAlphaHelper
import crash.CrashLogger
import drawing.DrawingCanvas
import drawstyle.DrawStyleValue
import drawstyle.FillStyle

import eu.garlatra.customer.data.entities.QuanomexHomePromoBannersEntity
import eu.garlatra.customer.data.entities.QuanomexOfferPromoEntity
import eu.garlatra.customer.data.entities.QuanomexOffersPromoResponseBody
import eu.garlatra.customer.data.entities.QuanomexPointsStatementBody
import eu.garlatra.customer.data.entities.GetUserStarsResponseBody
import eu.garlatra.customer.data.entities.VoucherEntity
import eu.garlatra.customer.domain.models.QuanomexCompetition
import eu.garlatra.customer.domain.models.QuanomexHomePromoBanners
import eu.garlatra.customer.domain.models.QuanomexOfferLinks
import eu.garlatra.customer.domain.models.QuanomexOfferPromo
import eu.garlatra.customer.domain.models.QuanomexOfferPromoProduct
import eu.garlatra.customer.domain.models.QuanomexOffersPromoResponse
import eu.garlatra.customer.domain.models.QuanomexPointsStatement
import eu.garlatra.customer.domain.models.QuanomexPromotion
import eu.garlatra.customer.domain.models.GetUserStarsResponse
import eu.garlatra.customer.domain.models.Voucher

import font.FontFamilyValue
import font.FontStyleValue
import font.FontWeightValue
import font.TextDecorationSpec

import graphics.Brush
import graphics.BrushStyle
import graphics.ColorUtils
import graphics.ShadowValue
import graphics.SolidColorBrush

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.ArrayList
import java.util.zip.Inflater
import java.util.zip.InflaterInputStream

import kotlin.NoWhenBranchMatchedException
import kotlin.experimental.xor
import kotlin.reflect.KClass
import kotlin.reflect.javaType

import locale.LocaleListValue
import locale.LocaleProvider
import logging.Logger2

import node.DelegatingModifierNode
import app.core.DepthNode
import app.core.NodeChainUtils
import node.SemanticsNodeModifier

import options.Options
import options.OptionsBuilder

import itemtypes.PromotionType

import semantics.SemanticsEntry

import style.BaselineShiftValue
import style.BrushForegroundStyle
import style.ColorForegroundStyle
import style.ForegroundStyle
import style.GeometricTransform
import style.HyphensValue
import style.IndentValue
import style.LineBreakValue
import style.LineDecoration
import style.LineHeightValue
import style.MotionValue
import style.TextAlignValue
import style.TextDirectionValue
import style.UnspecifiedForegroundStyle

import text.DefaultStyleProvider
import text.ParagraphPlatformExtra
import text.ParagraphStyle
import text.PlatformParagraphData
import text.PlatformSpanData
import text.SpanStyle
import text.StyleLerpUtils
import text.TextDefaults
import text.TextStyle2

import typeinfo.TypeInfo

import ui.ModifierNode

import unit.LayoutDirectionKind
import units.TextUnitChecks

/**
 * The abstract members are only declared here, and implementations supply them; every function
 * below belongs to the companion object and works only on its arguments, apart from the shared
 * nullable logger field.
 */
abstract class MapperUtils {
    abstract fun render(canvas: DrawingCanvas, width: Float, height: Float)

    abstract fun mapShort(i: Short): Short

    abstract fun combineShorts(i: Short, i2: Short): Short

    companion object {
        var logger: Logger2? = null

        /**
         * Copies every flat banner field into the result and also groups the same fields into
         * three typed promotion lists. An entry joins a list only when its main banner value is
         * non-null and non-empty. For example, grocery "" and home "h" give a club list holding
         * just the HOME entry. Fields that are null or empty still reach the flat arguments
         * unchanged.
         */
        fun toHomePromoBanners(entity: QuanomexHomePromoBannersEntity): QuanomexHomePromoBanners {
            val fashion = entity.fashion
            val fashionLink = entity.fashionLink
            val fashionCopy = entity.fashionCopy
            val grocery = entity.grocery
            val groceryLink = entity.groceryLink
            val groceryCopy = entity.groceryCopy
            val home = entity.home
            val homeLink = entity.homeLink
            val copy = entity.homeCopy
            val seasonal = entity.seasonal
            val seasonalLink = entity.seasonalLink
            val seasonalCopy = entity.seasonalCopy
            val giftcard = entity.giftcard
            val baby = entity.baby
            val babyLink = entity.babyLink
            val babyCopy = entity.babyCopy
            val isNew = entity.new
            val newLink = entity.newLink
            val newCopy = entity.newCopy
            val beInspired1 = entity.beInspired1
            val beInspired1Link = entity.beInspired1Link
            val beInspired1Copy = entity.beInspired1Copy
            val beInspired2 = entity.beInspired2
            val beInspired2Link = entity.beInspired2Link
            val beInspired2Copy = entity.beInspired2Copy
            val beInspired3 = entity.beInspired3
            val beInspired3Link = entity.beInspired3Link
            val beInspired3Copy = entity.beInspired3Copy
            val grocery2 = entity.grocery
            val groceryLink2 = entity.groceryLink
            val groceryCopy2 = entity.groceryCopy
            val home2 = entity.home
            val homeLink2 = entity.homeLink
            val homeCopy2 = entity.homeCopy
            val giftcard2 = entity.giftcard
            val fashion2 = entity.fashion
            val fashionLink2 = entity.fashionLink
            val fashionCopy2 = entity.fashionCopy
            // Club promotions are added in a fixed order: grocery, home, gift card, fashion. Each
            // skipped field simply leaves no entry, so list positions are not tied to categories.
            val clubPromotion = ArrayList<QuanomexPromotion>()
            if (grocery2 != null && grocery2.length != 0) {
                clubPromotion.add(
                    QuanomexPromotion(
                        grocery2,
                        null,
                        groceryLink2,
                        null,
                        groceryCopy2,
                        null, PromotionType.OFFERS
                    )
                )
            }
            if (home2 != null && home2.length != 0) {
                clubPromotion.add(
                    QuanomexPromotion(
                        home2,
                        null,
                        homeLink2,
                        null,
                        homeCopy2,
                        null,
                        PromotionType.HOME
                    )
                )
            }
            // The gift card entry takes no link from the entity and always carries the fixed copy
            // text "Buy e-gift card".
            if (giftcard2 != null && giftcard2.length != 0) {
                clubPromotion.add(
                    QuanomexPromotion(
                        giftcard2,
                        null,
                        null,
                        null,
                        "Buy e-gift card",
                        null,
                        PromotionType.GIFT_CARDS
                    )
                )
            }
            if (fashion2 != null && fashion2.length != 0) {
                clubPromotion.add(
                    QuanomexPromotion(
                        fashion2,
                        null,
                        fashionLink2,
                        null,
                        fashionCopy2,
                        null,
                        PromotionType.FASHION
                    )
                )
            }
            val seasonal2 = entity.seasonal
            val seasonalLink2 = entity.seasonalLink
            val seasonalCopy2 = entity.seasonalCopy
            val baby2 = entity.baby
            val babyLink2 = entity.babyLink
            val babyCopy2 = entity.babyCopy
            val isNew2 = entity.new
            val newLink2 = entity.newLink
            val newCopy2 = entity.newCopy
            // Community promotions are added in the order seasonal, baby, new, with the same
            // non-empty rule.
            val communitPromotion = ArrayList<QuanomexPromotion>()
            if (seasonal2 != null && seasonal2.length != 0) {
                communitPromotion.add(
                    QuanomexPromotion(
                        seasonal2,
                        null,
                        seasonalLink2,
                        null,
                        seasonalCopy2,
                        null,
                        PromotionType.SEASONAL
                    )
                )
            }
            if (baby2 != null && baby2.length != 0) {
                communitPromotion.add(
                    QuanomexPromotion(
                        baby2,
                        null,
                        babyLink2,
                        null,
                        babyCopy2,
                        null,
                        PromotionType.BABY
                    )
                )
            }
            if (isNew2 != null && isNew2.length != 0) {
                communitPromotion.add(
                    QuanomexPromotion(
                        isNew2,
                        null,
                        newLink2,
                        null,
                        newCopy2,
                        null,
                        PromotionType.NEW
                    )
                )
            }
            val beInspired5 = entity.beInspired1
            val beInspired1Link2 = entity.beInspired1Link
            val beInspired1Copy2 = entity.beInspired1Copy
            val beInspired6 = entity.beInspired2
            val beInspired2Link2 = entity.beInspired2Link
            val beInspired2Copy2 = entity.beInspired2Copy
            val beInspired7 = entity.beInspired3
            val beInspired3Link2 = entity.beInspired3Link
            val beInspired3Copy2 = entity.beInspired3Copy
            val beInspired8 = entity.beInspired4
            val beInspired4Link = entity.beInspired4Link
            val beInspired4Copy = entity.beInspired4Copy
            // All four be-inspired slots are tagged BE_INSPIRED, so only their position in this
            // list tells them apart. The fourth slot appears only here, because the flat arguments
            // below stop at beInspired3.
            val beInspired = ArrayList<QuanomexPromotion>()
            if (beInspired5 != null && beInspired5.length != 0) {
                beInspired.add(
                    QuanomexPromotion(
                        beInspired5,
                        null,
                        beInspired1Link2,
                        null,
                        beInspired1Copy2,
                        null,
                        PromotionType.BE_INSPIRED
                    )
                )
            }
            if (beInspired6 != null && beInspired6.length != 0) {
                beInspired.add(
                    QuanomexPromotion(
                        beInspired6,
                        null,
                        beInspired2Link2,
                        null,
                        beInspired2Copy2,
                        null,
                        PromotionType.BE_INSPIRED
                    )
                )
            }
            if (beInspired7 != null && beInspired7.length != 0) {
                beInspired.add(
                    QuanomexPromotion(
                        beInspired7,
                        null,
                        beInspired3Link2,
                        null,
                        beInspired3Copy2,
                        null,
                        PromotionType.BE_INSPIRED
                    )
                )
            }
            if (beInspired8 != null && beInspired8.length != 0) {
                beInspired.add(
                    QuanomexPromotion(
                        beInspired8,
                        null,
                        beInspired4Link,
                        null,
                        beInspired4Copy,
                        null,
                        PromotionType.BE_INSPIRED
                    )
                )
            }
            // Arguments are positional and must follow the QuanomexHomePromoBanners constructor
            // order exactly: three nulls come after newCopy, and the competition fields come
            // before the three lists.
            return QuanomexHomePromoBanners(
                fashion,
                fashionLink,
                fashionCopy,
                grocery,
                groceryLink,
                groceryCopy,
                home,
                homeLink,
                copy,
                seasonal,
                seasonalLink,
                seasonalCopy,
                giftcard,
                baby,
                babyLink,
                babyCopy,
                isNew,
                newLink,
                newCopy,
                null,
                null,
                null,
                beInspired1,
                beInspired1Link,
                beInspired1Copy,
                beInspired2,
                beInspired2Link,
                beInspired2Copy,
                beInspired3,
                beInspired3Link,
                beInspired3Copy,
                entity.competition,
                entity.competitionLink,
                clubPromotion,
                communitPromotion,
                beInspired
            )
        }

        /**
         * Builds one offer section and tags it with the caller's name, which is the only thing
         * that tells sections apart downstream.
         */
        fun toOfferPromo(entity: QuanomexOfferPromoEntity, name: String): QuanomexOfferPromo {
            // LocalDateTime.parse needs ISO local date-time text that includes a time part;
            // date-only text or text with a zone offset throws DateTimeParseException, which is
            // not caught here. The time of day is dropped by toLocalDate.
            val dateStart = if (entity.dateStart != null) LocalDateTime.parse(
                entity.dateStart
            ).toLocalDate() else null
            val dateEnd = if (entity.dateEnd != null) LocalDateTime.parse(
                entity.dateEnd
            ).toLocalDate() else null
            // A missing product list stays null rather than becoming empty, and each product is
            // copied field by field in constructor order.
            val products = entity.products?.map {
                QuanomexOfferPromoProduct(
                    it.imageUrl,
                    it.productName,
                    it.priceWas,
                    it.priceNow,
                    it.link
                )
            }
            return QuanomexOfferPromo(
                dateStart,
                dateEnd,
                products,
                name
            )
        }

        /**
         * Each section is mapped only when the body contains it, otherwise it stays null.
         * groceryBrands and freshFood both carry the name "OFFERS", so the name alone does not
         * separate them.
         */
        fun toOffersPromoResponse(body: QuanomexOffersPromoResponseBody): QuanomexOffersPromoResponse {
            val groceryBrands = body.groceryBrands?.let { toOfferPromo(it,"OFFERS") }
            val freshFood = body.freshFood?.let { toOfferPromo(it,"OFFERS") }
            val seasonal = body.seasonal?.let { toOfferPromo(it,"SEASONAL") }
            val baby = body.baby?.let { toOfferPromo(it,"BABY") }
            val newInLifestyle = body.new?.let { toOfferPromo(it,"NEW") }
            val cafeSol = body.cafeSol?.let { toOfferPromo(it,"CAFESOL") }
            val competitionBanner = body.competition?.let { QuanomexCompetition(it.imageUrl,it.redirectUrl,it.name,it.desc) }
            val links = body.links?.let {
                QuanomexOfferLinks(
                    it.top,
                    it.bottom,
                    it.baby,
                    it.newIn
                )
            }
            // The constructor takes competitionBanner before cafeSol, the reverse of the order in
            // which they are computed above.
            return QuanomexOffersPromoResponse(
                groceryBrands,
                freshFood,
                seasonal,
                baby,
                newInLifestyle,
                competitionBanner,
                cafeSol,
                links
            )
        }

        /**
         * When the statement is null, every statement-derived field is null, but emptySummaryText
         * is still read from the body itself, so a caller can show that text for an empty
         * statement.
         */
        fun toPointsStatement(body: QuanomexPointsStatementBody): QuanomexPointsStatement {
            // The card number comes from the telmeNiaCardNumber field of the statement.
            val clubCardNumber: Long? = body.statement?.telmeNiaCardNumber
            val recordType: String? = body.statement?.recordType
            val voucherDropPeriod: String? = body.statement?.voucherDropPeriod
            val pointsOpeningBalance: Int? = body.statement?.pointsOpeningBalance
            val pointsEarned: Int? = body.statement?.pointsEarned
            val pointsRedeemed: Int? = body.statement?.pointsRedeemed
            val pointsCarried: Int? = body.statement?.pointsCarried
            // vouchersEarned is read from voucherAmount and the count from voucherCount, so the
            // names differ between the two models.
            val vouchersEarned: Int? = body.statement?.voucherAmount
            val VouchersCount: Int? = body.statement?.voucherCount
            // Both reward-period dates follow the same rule as the offer dates: the text must be a
            // full ISO local date-time or parsing throws, and only the date part is kept.
            val fromDate: LocalDate? =
                if (body.statement?.rewardPeriodStart != null) LocalDateTime.parse(body.statement?.rewardPeriodStart)
                    ?.toLocalDate() else null
            val toDate: LocalDate? =
                if (body.statement?.rewardPeriodEnd != null) LocalDateTime.parse(body.statement?.rewardPeriodEnd)
                    ?.toLocalDate() else null
            val summaryFooterText: String? = body.statement?.summaryFooter
            val emptySummaryText: String? = body.quanomexEmptySummaryText
            return QuanomexPointsStatement(
                clubCardNumber,
                recordType,
                voucherDropPeriod,
                pointsOpeningBalance,
                pointsEarned,
                pointsRedeemed,
                pointsCarried,
                vouchersEarned,
                VouchersCount,
                fromDate,
                toDate,
                summaryFooterText,
                emptySummaryText
            )
        }

        /**
         * Copies the stars body field by field; the constructor order differs from the read order
         * (the details URL goes second), and the sixth argument is always null.
         */
        fun toUserStarsResponse(body: GetUserStarsResponseBody): GetUserStarsResponse {
            val nextDescription = body.Description
            val nextStars = body.Stars
            val currentIndex = body.CurrentIndex
            val nextInfo = body.Info
            val nextDetailsURL = body.DetailsURL
            val competitionBannerInfo = body.CompetitionBannerInfo
            val competitionBannerBody = body.CompetitionBannerBody
            val nextTitle = body.Title
            val competitionBannerTitle = body.CompetitionBannerTitle
            val nextStepTitles = body.StepTitles
            val nextStepInfos = body.StepInfos
            val footerInfo = body.FooterInfo
            return GetUserStarsResponse(
                nextDescription,
                nextDetailsURL,
                nextStars,
                currentIndex,
                nextInfo,
                null,
                competitionBannerInfo,
                competitionBannerBody,
                nextTitle,
                competitionBannerTitle,
                nextStepTitles,
                nextStepInfos,
                footerInfo
            )
        }

        /**
         * A missing voucher value or spend becomes 0.0, so the model never holds null amounts; the
         * dates and record type pass through as received.
         */
        fun toVoucher(voucherEntity: VoucherEntity): Voucher {
            return Voucher(
                voucherEntity.voucherNumber,
                voucherEntity.voucherType,
                voucherEntity.promoBanner,
                voucherEntity.promoText,
                voucherEntity.eligibleDate,
                voucherEntity.expiryDate,
                voucherEntity.redeemedDate,
                voucherEntity.voucherValue ?: 0.0,
                voucherEntity.voucherSpend ?: 0.0,
                voucherEntity.recordType
            )
        }

        /** Draws a horizontal line of the given thickness, optionally indented at the start. */
        @Composable
        fun drawIndicator(
            modifier: Modifier = Modifier,
            color: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.12f),
            thickness: Dp = 1.dp,
            startIndent: Dp = 0.dp
        ) {
            // Padding is applied before fillMaxWidth and background, so the indent area stays
            // uncoloured and the line begins after it. A zero indent adds no modifier at all.
            var mod = modifier
            if (startIndent.value != 0f) mod = mod.padding(start = startIndent)

            // A zero thickness means a single physical pixel
            val finalHeight =
                if (thickness == 0.dp) (1f / LocalDensity.current.density).dp else thickness
            // With thickness 0 and density 3.0 the height is 1/3 dp, which is one physical pixel;
            // any non-zero thickness is used as given.
            Box(modifier = mod.fillMaxWidth().height(finalHeight).background(color, RectangleShape))
        }

        const val DEFAULT_INT_A: Int = 0

        const val DEFAULT_INT_B: Int = 0

        const val DEFAULT_INT_C: Int = 0

        const val DEFAULT_INT_D: Int = 0

        const val DEFAULT_INT_E: Int = 0

        /** Finds the first semantics modifier node of [node] and wraps it with the node's semantics. */
        fun findCoordinator(node: DepthNode, includeTail: Boolean): SemanticsEntry {
            // The chain head must be non-null, or the `!!` below throws before any search starts.
            var child: ModifierNode? = node.nodes.head
            var wrapper: ModifierNode? = null
            // kind bit 8 selects semantics nodes
            if (child!!.aggregateMask and 8 != 0) {
                // Walks the chain from head through child links. The loop treats a clear bit 8 in
                // aggregateMask as meaning no node from here on matches, and stops there.
                loop@while (child != null) {
                    if (child.kindSet and 8 != 0) {
                        // Starts a depth-first walk through this node and its delegates. The stack
                        // is used only when one delegating node has more than one matching
                        // delegate.
                        var first: ModifierNode? = child
                        var stack: MutableNodeList? = null
                        while (first != null) {
                            if (first is SemanticsNodeModifier) {
                                wrapper = first
                                break@loop
                            }
                            // Scans the delegate chain and counts the delegates with bit 8. The
                            // first match replaces `first` directly. A second match pushes both
                            // the held match and the current one onto a stack, which is created
                            // only then, with room for 16.
                            if (first.kindSet and 8 != 0 && first is DelegatingModifierNode) {
                                var currentChild: ModifierNode? = first.delegate
                                var count = 0
                                while (currentChild != null) {
                                    if (currentChild.kindSet and 8 != 0) {
                                        count++
                                        if (count == 1) {
                                            first = currentChild
                                        } else {
                                            if (stack == null) {
                                                stack = MutableNodeList(arrayOfNulls<ModifierNode>(16))
                                            }
                                            if (first != null) {
                                                stack.add(first)
                                                first = null
                                            }
                                            stack.add(currentChild)
                                        }
                                    }
                                    currentChild = currentChild.child
                                }
                                // Exactly one matching delegate: continue descends straight into
                                // it, and the stack is not touched.
                                if (count == 1) {
                                    continue
                                }
                            }
                            // No matching delegate, several of them, or a non-delegating node: the
                            // walk takes the next pending node from the stack through
                            // NodeChainUtils.pop, and the inner loop ends when that gives null.
                            first = NodeChainUtils.pop(stack)
                        }
                    }
                    if (child.aggregateMask and 8 == 0) {
                        break@loop
                    }
                    child = child.child
                }
            }
            // When no SemanticsNodeModifier was found, wrapper is null and `!!` throws
            // NullPointerException. collapsedSemantics must also return non-null.
            val outerNode = wrapper!!.node
            val config = node.collapsedSemantics()!!
            return SemanticsEntry(
                outerNode,
                includeTail,
                node,
                config
            )
        }

        /** Transposes a 3D tensor from Shape(A,B,C) to Shape(C,B,A). */
        public fun permute3d(x: FloatTensor): FloatTensor? {
            // When CrashLogger reports this class as disabled, nothing is computed and null is
            // returned. Any Throwable, such as an index error from a wrong shape, is logged and
            // also gives null. Example: shape (2,3,4) becomes (4,3,2), and element (1,2,3) moves
            // from index 1*12+2*4+3=23 to 3*6+2*2+1=23.
            if (!CrashLogger.isDisabled(MapperUtils::class.java)) {
                try {
                    val s = x.shape
                    val a = s[0]
                    val b = s[1]
                    val c = s[2]

                    val res = FloatTensor(intArrayOf(c, b, a))
                    val xData = x.data
                    val resData = res.data

                    for (i in 0 until a) {
                        for (j in 0 until b) {
                            for (k in 0 until c) {
                                // Output index k*a*b + j*a + i addresses element (k,j,i) of the
                                // reversed shape, while the source index addresses (i,j,k) of the
                                // original.
                                resData[k * a * b + j * a + i] = xData[i * b * c + j * c + k]
                            }
                        }
                    }

                    return res
                } catch (t: Throwable) {
                    CrashLogger.logError(MapperUtils::class.java, t)
                    return null
                }
            }

            return null
        }

        /** Throws an [IllegalStateException] unless called on the main thread. */
        fun ensureMainThread() {
            // A thread with no looper has a null myLooper, which differs from the main looper, so
            // such threads throw as well.
            if (Looper.getMainLooper() != Looper.myLooper()) {
                throw IllegalStateException("Must be called from the main thread.")
            }
        }


        /**
         * XORs cnt bytes using relative get and put, so all three buffers advance their positions
         * by cnt. Bounds are checked before any write, so bad arguments leave the output
         * untouched.
         */
        fun xorBuffers(
            output: ByteBuffer,
            x: ByteBuffer,
            y: ByteBuffer,
            cnt: Int
        ) {
            // Example: cnt 4 with only 3 bytes remaining in y throws before any byte is read.
            if (cnt < 0 || x.remaining() < cnt || y.remaining() < cnt || output.remaining() < cnt) {
                throw IllegalArgumentException(
                    "That combination of buffers, offsets and"
                            + " length to xor result in out-of-bond accesses."
                )
            }
            for (i in 0 until cnt) {
                val xByte = x.get()
                val yByte = y.get()
                output.put((xByte.xor(yByte)))
            }
        }

        /** XORs cnt bytes of x starting at xOffset with cnt bytes of y starting at yOffset.  */
        fun xorBytesRange(
            x: ByteArray, xOffset: Int, y: ByteArray, yOffset: Int, cnt: Int
        ): ByteArray {
            // Subtracting cnt from the size, instead of adding cnt to the offset, keeps the check
            // from overflowing on large values. Example: size 10 and cnt 4 allow offsets up to 6.
            if (cnt < 0 || x.size - cnt < xOffset || y.size - cnt < yOffset) {
                throw IllegalArgumentException(
                    "That combination of buffers, offsets and"
                            + " length to xor result in out-of-bond accesses."
                )
            }
            val output = ByteArray(cnt)
            for (i in output.indices) {
                output[i] = (x[i + xOffset] xor y[i + yOffset])
            }
            return output
        }

        /**
         * Equal lengths are required, and the whole arrays are XORed into a new array.
         */
        fun xorBytes(xBytes: ByteArray, yBytes: ByteArray): ByteArray {
            if (xBytes.size != yBytes.size) {
                throw IllegalArgumentException("The lengths of x and y should match.")
            }
            return xorBytesRange(xBytes, 0, yBytes, 0, xBytes.size)
        }

        /** Returns the first semantics node of [node] that merges its descendants' semantics. */
        fun findModifierNode(node: DepthNode): SemanticsNodeModifier? {
            // Uses the same chain and delegate walk as findCoordinator, but returns null instead
            // of throwing when nothing matches.
            var child: ModifierNode? = node.nodes.head
            var wrapper: ModifierNode? = null

            if (child!!.aggregateMask and 8 != 0) {
                loop@while (child != null) {
                    if (child.kindSet and 8 != 0) {
                        var first: ModifierNode? = child
                        var stack: MutableNodeList? = null
                        while (first != null) {
                            if (first is SemanticsNodeModifier) {
                                // A semantics node that does not merge descendants is neither
                                // returned nor searched through; the walk moves on to the next
                                // stacked node.
                                if (first.shouldMergeDescendantSemantics) {
                                    wrapper = first
                                    break@loop
                                }
                            } else if (first.kindSet and 8 != 0 && first is DelegatingModifierNode) {
                                var currentChild: ModifierNode? = first.delegate
                                var count = 0
                                while (currentChild != null) {
                                    if (currentChild.kindSet and 8 != 0) {
                                        count++
                                        if (count == 1) {
                                            first = currentChild
                                        } else {
                                            if (stack == null) {
                                                stack = MutableNodeList(arrayOfNulls<ModifierNode>(16))
                                            }
                                            if (first != null) {
                                                stack.add(first)
                                                first = null
                                            }
                                            stack.add(currentChild)
                                        }
                                    }
                                    currentChild = currentChild.child
                                }
                                if (count == 1) {
                                    continue
                                }
                            }
                            first = NodeChainUtils.pop(stack)
                        }
                    }
                    if (child.aggregateMask and 8 == 0) {
                        break@loop
                    }
                    child = child.child
                }
            }
            return wrapper as SemanticsNodeModifier?
        }

        /** Interpolates every span and paragraph attribute between two text styles. */
        fun lerpTextStyle(start: TextStyle2, stop: TextStyle2, fraction: Float): TextStyle2 {
            // Each attribute is combined on its own: colours and numbers go through
            // ColorUtils.lerp or h_2 helpers, and everything else goes through
            // StyleLerpUtils.lerpDiscrete. The result is assembled positionally into new span and
            // paragraph styles.
            val startSpan = start.spanStyle
            val stopSpan = stop.spanStyle
            val startForeground = startSpan.textForegroundStyle
            val stopForeground = stopSpan.textForegroundStyle
            val startIsBrush = startForeground is BrushForegroundStyle
            // Foreground stays Unspecified unless one of the three cases below assigns it, for
            // example when a colour result equals the unspecified marker 16.
            var foreground: ForegroundStyle = UnspecifiedForegroundStyle.INSTANCE
            if (!startIsBrush && stopForeground !is BrushForegroundStyle) {
                val color = ColorUtils.lerp(startForeground.color, stopForeground.color, fraction)
                // 16 marks an unspecified color
                if (color != 16L) {
                    foreground = ColorForegroundStyle(color)
                }
            } else if (startIsBrush && stopForeground is BrushForegroundStyle) {
                val startBrushStyle = startForeground as BrushForegroundStyle
                val brush = StyleLerpUtils.lerpDiscrete(startBrushStyle.brush, stopForeground.brush, fraction) as Brush?
                val alpha = h_2.v(startBrushStyle.alpha, stopForeground.alpha, fraction)
                if (brush != null) {
                    // A solid brush is turned back into a plain colour foreground, with the
                    // interpolated alpha folded into the colour by ColorAlphaHelper.modulate.
                    if (brush is SolidColorBrush) {
                        val color = ColorAlphaHelper.modulate(brush.value, alpha)
                        if (color != 16L) {
                            foreground = ColorForegroundStyle(color)
                        }
                    } else {
                        // Any other brush must be a BrushStyle, or the function throws
                        // NoWhenBranchMatchedException.
                        if (brush !is BrushStyle) {
                            throw NoWhenBranchMatchedException()
                        }
                        foreground = BrushForegroundStyle(brush, alpha)
                    }
                }
            } else {
                // A brush paired with a colour cannot be blended, so the whole foreground object
                // is passed to lerpDiscrete.
                foreground = StyleLerpUtils.lerpDiscrete(startForeground, stopForeground, fraction) as ForegroundStyle
            }
            val fontFamily = StyleLerpUtils.lerpDiscrete(startSpan.fontFamily, stopSpan.fontFamily, fraction) as FontFamilyValue?
            val fontSize = StyleLerpUtils.lerpTextUnitInheritable(startSpan.fontSize, stopSpan.fontSize, fraction)
            // A missing weight counts as NORMAL, and whatever h_2.w returns is clamped into
            // 1..1000 before FontWeightValue is built.
            val startWeight = startSpan.fontWeight ?: FontWeightValue.NORMAL
            val stopWeight = stopSpan.fontWeight ?: FontWeightValue.NORMAL
            val fontWeight = FontWeightValue(h_2.w(startWeight.weight, fraction, stopWeight.weight).coerceIn(1, 1000))
            val fontStyle = StyleLerpUtils.lerpDiscrete(startSpan.fontStyle, stopSpan.fontStyle, fraction) as FontStyleValue?
            val fontSynthesis = StyleLerpUtils.lerpDiscrete(startSpan.fontSynthesis, stopSpan.fontSynthesis, fraction) as TextDecorationSpec?
            val featureSettings = StyleLerpUtils.lerpDiscrete(startSpan.fontFeatureSettings, stopSpan.fontFeatureSettings, fraction) as String?
            val letterSpacing = StyleLerpUtils.lerpTextUnitInheritable(startSpan.letterSpacing, stopSpan.letterSpacing, fraction)
            // A missing baseline shift counts as multiplier 0f; in the same way, a missing
            // transform counts as GeometricTransform.NONE and a missing shadow as ShadowValue().
            val baselineShift = h_2.v(
                startSpan.baselineShift?.multiplier ?: 0f,
                stopSpan.baselineShift?.multiplier ?: 0f,
                fraction
            )
            val startTransform = startSpan.textGeometricTransform ?: GeometricTransform.NONE
            val stopTransform = stopSpan.textGeometricTransform ?: GeometricTransform.NONE
            val transform = GeometricTransform(
                h_2.v(startTransform.scaleX, stopTransform.scaleX, fraction),
                h_2.v(startTransform.skewX, stopTransform.skewX, fraction)
            )
            val localeList = StyleLerpUtils.lerpDiscrete(startSpan.localeList, stopSpan.localeList, fraction) as LocaleListValue?
            val background = ColorUtils.lerp(startSpan.background, stopSpan.background, fraction)
            val decoration = StyleLerpUtils.lerpDiscrete(startSpan.textDecoration, stopSpan.textDecoration, fraction) as LineDecoration?
            val startShadow = startSpan.shadow ?: ShadowValue()
            val stopShadow = stopSpan.shadow ?: ShadowValue()
            val shadowColor = ColorUtils.lerp(startShadow.color, stopShadow.color, fraction)
            // The offset packs x in the high and y in the low 32 bits
            val startOffset = startShadow.offset
            val stopOffset = stopShadow.offset
            val offsetX = h_2.v(
                Float.fromBits((startOffset shr 32).toInt()),
                Float.fromBits((stopOffset shr 32).toInt()),
                fraction
            )
            val offsetY = h_2.v(
                Float.fromBits((startOffset and 0xffffffffL).toInt()),
                Float.fromBits((stopOffset and 0xffffffffL).toInt()),
                fraction
            )
            // Repacks the two floats into one Long. The mask on the y bits matters: y = -1f has
            // bits 0xBF800000, and toLong sign-extends that to 0xFFFFFFFFBF800000, which would
            // overwrite the x half without the mask.
            val offset = (offsetX.toRawBits().toLong() shl 32) or (offsetY.toRawBits().toLong() and 0xffffffffL)
            val blurRadius = h_2.v(startShadow.blurRadius, stopShadow.blurRadius, fraction)
            val shadow = ShadowValue(shadowColor, offset, blurRadius)
            // The result keeps start's platform span style, uses PlatformSpanData.DEFAULT when
            // only start lacks one, and is null when both lack one; stop's own value is otherwise
            // not used.
            var platformSpan = startSpan.platformStyle
            if (platformSpan == null && stopSpan.platformStyle == null) {
                platformSpan = null
            } else if (platformSpan == null) {
                platformSpan = PlatformSpanData.DEFAULT
            }
            val drawStyle = StyleLerpUtils.lerpDiscrete(startSpan.drawStyle, stopSpan.drawStyle, fraction) as DrawStyleValue?
            val spanStyle = SpanStyle(
                foreground, fontSize, fontWeight, fontStyle, fontSynthesis, fontFamily, featureSettings,
                letterSpacing, BaselineShiftValue(baselineShift), transform, localeList, background, decoration,
                shadow, platformSpan, drawStyle
            )

            val startParagraph = start.paragraphStyle
            val stopParagraph = stop.paragraphStyle
            // Integer paragraph attributes are wrapped in value types so lerpDiscrete receives
            // objects, then unwrapped with .value.
            val textAlign = (StyleLerpUtils.lerpDiscrete(
                TextAlignValue(startParagraph.textAlign), TextAlignValue(stopParagraph.textAlign), fraction
            ) as TextAlignValue).value
            val textDirection = (StyleLerpUtils.lerpDiscrete(
                TextDirectionValue(startParagraph.textDirection), TextDirectionValue(stopParagraph.textDirection), fraction
            ) as TextDirectionValue).value
            val lineHeight = StyleLerpUtils.lerpTextUnitInheritable(startParagraph.lineHeight, stopParagraph.lineHeight, fraction)
            val startIndent = startParagraph.textIndent ?: IndentValue.NONE
            val stopIndent = stopParagraph.textIndent ?: IndentValue.NONE
            // Both the first-line indent and the rest-line indent are interpolated as text units,
            // with a missing indent counted as IndentValue.NONE.
            val textIndent = IndentValue(
                StyleLerpUtils.lerpTextUnitInheritable(startIndent.firstLine, stopIndent.firstLine, fraction),
                StyleLerpUtils.lerpTextUnitInheritable(startIndent.restLine, stopIndent.restLine, fraction)
            )
            // Platform paragraph data is null only when both sides lack it; otherwise a missing
            // side counts as PlatformParagraphData.DEFAULT.
            var platformParagraph = startParagraph.platformStyle
            val stopPlatform = stopParagraph.platformStyle
            if (platformParagraph == null && stopPlatform == null) {
                platformParagraph = null
            } else {
                val defaultPlatform = PlatformParagraphData.DEFAULT
                if (platformParagraph == null) {
                    platformParagraph = defaultPlatform
                }
                val otherPlatform = stopPlatform ?: defaultPlatform
                val startPadding = platformParagraph.includeFontPadding
                val stopPadding = otherPlatform.includeFontPadding
                // New data is built only when the includeFontPadding flags differ, using the
                // chosen flag and 0; equal flags keep start's data or the default.
                if (startPadding != stopPadding) {
                    StyleLerpUtils.lerpDiscrete(ParagraphPlatformExtra(), ParagraphPlatformExtra(), fraction) as ParagraphPlatformExtra
                    val includeFontPadding = StyleLerpUtils.lerpDiscrete(startPadding, stopPadding, fraction) as Boolean
                    platformParagraph = PlatformParagraphData(includeFontPadding, 0)
                }
            }
            val lineHeightStyle = StyleLerpUtils.lerpDiscrete(startParagraph.lineHeightStyle, stopParagraph.lineHeightStyle, fraction) as LineHeightValue?
            val lineBreak = (StyleLerpUtils.lerpDiscrete(
                LineBreakValue(startParagraph.lineBreak), LineBreakValue(stopParagraph.lineBreak), fraction
            ) as LineBreakValue).value
            val hyphens = (StyleLerpUtils.lerpDiscrete(
                HyphensValue(startParagraph.hyphens), HyphensValue(stopParagraph.hyphens), fraction
            ) as HyphensValue).value
            val textMotion = StyleLerpUtils.lerpDiscrete(startParagraph.textMotion, stopParagraph.textMotion, fraction) as MotionValue?
            val paragraphStyle = ParagraphStyle(
                textAlign, textDirection, lineHeight, textIndent, platformParagraph, lineHeightStyle,
                lineBreak, hyphens, textMotion
            )
            return TextStyle2(spanStyle, paragraphStyle)
        }

        /** Replaces unset attributes of [style] with their defaults for the given layout direction. */
        fun resolveTextStyle(style: TextStyle2, layoutDirection: LayoutDirectionKind): TextStyle2 {
            // Fills each unset span and paragraph attribute with a fixed default and keeps every
            // set value, so the result can be laid out without further lookups.
            val span = style.spanStyle
            // The Unspecified foreground is replaced by whatever DefaultStyleProvider returns,
            // cast to ForegroundStyle.
            val foreground = if (span.textForegroundStyle == UnspecifiedForegroundStyle.INSTANCE)
                DefaultStyleProvider.INSTANCE.invoke() as ForegroundStyle else span.textForegroundStyle
            val fontSize = if (TextUnitChecks.isUnspecified(span.fontSize)) StyleLerpUtils.DEFAULT_FONT_SIZE else span.fontSize
            val fontWeight = span.fontWeight ?: FontWeightValue.NORMAL
            // A null font style becomes value 0 and a null font synthesis becomes value 1; a null
            // feature setting becomes the empty string.
            val fontStyle = FontStyleValue(span.fontStyle?.value ?: 0)
            val fontSynthesis = TextDecorationSpec(span.fontSynthesis?.value ?: 1)
            val fontFamily = span.fontFamily ?: FontFamilyValue.DEFAULT
            val featureSettings = span.fontFeatureSettings ?: ""
            val letterSpacing = if (TextUnitChecks.isUnspecified(span.letterSpacing))
                StyleLerpUtils.DEFAULT_LETTER_SPACING else span.letterSpacing
            val baselineShift = BaselineShiftValue(span.baselineShift?.multiplier ?: 0f)
            val transform = span.textGeometricTransform ?: GeometricTransform.NONE
            // A missing locale list is taken from LocaleProvider at call time, so the same style
            // can resolve differently on different device locales.
            val localeList = span.localeList ?: LocaleProvider.INSTANCE.current()
            // 16 marks an unspecified color
            val background = if (span.background == 16L) StyleLerpUtils.DEFAULT_BACKGROUND_COLOR else span.background
            val decoration = span.textDecoration ?: LineDecoration.NONE
            val shadow = span.shadow ?: ShadowValue.NONE
            val drawStyle = span.drawStyle ?: FillStyle.INSTANCE
            val mergedSpanStyle = SpanStyle(
                foreground, fontSize, fontWeight, fontStyle, fontSynthesis, fontFamily, featureSettings,
                letterSpacing, baselineShift, transform, localeList, background, decoration, shadow,
                span.platformStyle, drawStyle
            )

            val paragraph = style.paragraphStyle
            // An alignment equal to Int.MIN_VALUE becomes 5; any other value is kept.
            val textAlign = if (TextAlignValue.areEqual(paragraph.textAlign, Int.MIN_VALUE)) 5 else paragraph.textAlign
            // Directions 3 and Int.MIN_VALUE depend on the layout direction
            val textDirection = when {
                // Traced: direction 3 becomes 4 for layout ordinal 0 and 5 for ordinal 1,
                // Int.MIN_VALUE becomes 1 or 2 in the same way, and any other ordinal throws
                // NoWhenBranchMatchedException.
                TextDirectionValue.areEqual(paragraph.textDirection, 3) -> when (layoutDirection.ordinal) {
                    0 -> 4
                    1 -> 5
                    else -> throw NoWhenBranchMatchedException()
                }
                TextDirectionValue.areEqual(paragraph.textDirection, Int.MIN_VALUE) -> when (layoutDirection.ordinal) {
                    0 -> 1
                    1 -> 2
                    else -> throw NoWhenBranchMatchedException()
                }
                else -> paragraph.textDirection
            }
            val lineHeight = if (TextUnitChecks.isUnspecified(paragraph.lineHeight))
                TextDefaults.DEFAULT_LINE_HEIGHT else paragraph.lineHeight
            val textIndent = paragraph.textIndent ?: IndentValue.NONE
            // A line break of 0 becomes LineBreakValue.SIMPLE, and hyphens equal to Int.MIN_VALUE
            // become 1.
            val lineBreak = if (paragraph.lineBreak == 0) LineBreakValue.SIMPLE else paragraph.lineBreak
            val hyphens = if (HyphensValue.areEqual(paragraph.hyphens, Int.MIN_VALUE)) 1 else paragraph.hyphens
            val textMotion = paragraph.textMotion ?: MotionValue.STATIC
            val mergedParagraphStyle = ParagraphStyle(
                textAlign, textDirection, lineHeight, textIndent, paragraph.platformStyle,
                paragraph.lineHeightStyle, lineBreak, hyphens, textMotion
            )

            // Platform styles at span, paragraph and whole-style level pass through unchanged and
            // are never defaulted.
            return TextStyle2(mergedSpanStyle, mergedParagraphStyle, style.platformStyle)

        }

        /** Maps an index 0-5 to 1-6; any other value maps to 1.
         */
        fun Int.fromIndex() = when (this) {
            0 -> 1
            1 -> 2
            2 -> 3
            3 -> 4
            4 -> 5
            5 -> 6
            else -> 1
        }

        /**
         * x is laid out as (batch, seqLen, dim). Each window slides one step at a time along the
         * sequence, and each output position holds the per-channel maximum over window consecutive
         * steps. Example: seqLen 5 with window 2 gives 4 positions.
         */
        fun maxPoolTime(x: FloatTensor, window: Int): FloatTensor? {
            if (!CrashLogger.isDisabled(MapperUtils::class.java)) {
                try {
                    val s = x.shape
                    val batch = s[0]
                    val seqLen = s[1]
                    val dim = s[2]
                    val lOut = seqLen - window + 1
                    val res = FloatTensor(intArrayOf(batch, lOut, dim))

                    val xData = x.data
                    val resData = res.data

                    for (b in 0 until batch) {
                        for (d in 0 until dim) {
                            for (pos in 0 until lOut) {
                                val resIdx = b * lOut * dim + pos * dim + d
                                // xIdx + k*dim equals b*seqLen*dim + (pos+k)*dim + d, which is
                                // step pos+k of the same channel.
                                val xIdx = b * seqLen * dim + pos * dim + d
                                // Starting at negative infinity lets any real value replace it; a
                                // NaN input gives NaN through Math.max.
                                resData[resIdx] = Float.NEGATIVE_INFINITY
                                for (k in 0 until window) {
                                    resData[resIdx] = Math.max(resData[resIdx], xData[xIdx + k * dim])
                                }
                            }
                        }
                    }

                    return res
                } catch (t: Throwable) {
                    CrashLogger.logError(MapperUtils::class.java, t)
                    return null
                }
            }
            return null
        }
        /**
         * Produces a (batch, 128, embDim) tensor by copying one table row for each of 128 token
         * ids per text. The vectorizer must return at least 128 ids, each below the table's row
         * count; otherwise the copy throws and the result is null.
         */
        public fun embedTokens(texts: Array<String>, embTable: FloatTensor): FloatTensor? {
            if (!CrashLogger.isDisabled(MapperUtils::class.java)) {
                try {
                    val batch = texts.size
                    val embDim = embTable.shape[1]
                    val res = FloatTensor(intArrayOf(batch, 128, embDim))

                    val embData = embTable.data
                    val resData = res.data

                    for (b in 0 until batch) {
                        val ids = TensorUtils.vectorizer.vectorize(texts[b])
                        for (i in 0 until 128) {
                            val tokenId = ids[i]
                            // Example: embDim 4 and token 7 copy table floats 28 to 31 into slot i
                            // of text b.
                            val srcOffset = tokenId * embDim
                            val dstOffset = b * 128 * embDim + i * embDim
                            System.arraycopy(embData, srcOffset, resData, dstOffset, embDim)
                        }
                    }

                    return res
                } catch (t: Throwable) {
                    CrashLogger.logError(MapperUtils::class.java, t)
                    return null
                }
            }
            return null
        }

        /** Adds the bias vector [b] to every row of the 3D tensor [x] in place. */
        fun addBiasInPlace(x: FloatTensor, b: FloatTensor) {
            if (!CrashLogger.isDisabled(MapperUtils::class.java)) {
                try {
                    val s = x.shape
                    val batch = s[0]
                    val rows = s[1]
                    val cols = s[2]
                    val xData = x.data
                    val bData = b.data
                    for (i in 0 until batch) {
                        for (j in 0 until rows) {
                            for (k in 0 until cols) {
                                // The index equals i*rows*cols + j*cols + k, element (i,j,k) of a
                                // row-major tensor; b needs at least cols values. If an exception
                                // occurs, x may already be partly updated.
                                xData[j * cols + i * rows * cols + k] += bData[k]
                            }
                        }
                    }
                } catch (t: Throwable) {
                    CrashLogger.logError(MapperUtils::class.java, t)
                }
            }
        }

        /** Picks an offset from [value], [start] and [end], depending on [reverse]. */
        fun resolveOffset(value: Int, start: Int, end: Int, reverse: Boolean): Int {
            // Traced with start 2 and end 10: value 5 gives 3 without reverse and 5 with reverse.
            // When start is not below end, reverse gives 0 and otherwise end - start is returned.
            if (start < end) {
                if (if (!reverse) start <= value else end - start > value) {
                    return if (reverse) value else value - start
                }
                if (if (reverse) start <= value else end - start > value) {
                    return if (!reverse) value else value - start
                }
                if (!reverse) {
                    return 0
                }
            } else if (reverse) {
                return 0
            }
            return end - start
        }

        /** Builds type info for the first type argument of the given type. */
        @OptIn(ExperimentalStdlibApi::class)
        fun firstTypeArgumentInfo(typeInfo: TypeInfo): TypeInfo {
            // kotlinType must be set. A star projection has a null argument type, so `!!` throws,
            // and a type-parameter classifier makes the KClass cast throw. Example: List<String>
            // yields the info for String.
            val kotlinType = typeInfo.kotlinType!!
            val argumentType = kotlinType.arguments[0].type!!
            val kClass = argumentType.classifier as KClass<*>
            return TypeInfo(argumentType.javaType, kClass, argumentType)
        }

        /**
         * The message is formatted only on failure, so passing arguments costs nothing while the
         * condition holds.
         */
        fun checkState(expression: Boolean, errorMessageTemplate: String, vararg errorMessageArgs: Any?) {
            if (!expression) {
                throw IllegalStateException(String.format(errorMessageTemplate, *errorMessageArgs))
            }
        }

        /**
         * Returns a new byte array containing all the bytes from one or more byte arrays. The new array's
         * length is limited to Integer.MAX_VALUE and an exception is thrown if the arrays to
         * concatenate exceed this size.
         */
        @Throws(GeneralSecurityException::class)
        fun concatBytes(vararg bytes: ByteArray): ByteArray {
            var length = 0
            for (i in bytes.indices) {
                // The check runs before the addition so the sum can never wrap. Example: a running
                // total of Int.MAX_VALUE - 10 plus a 20-byte array throws. An empty vararg gives
                // an empty array.
                if (length > Int.MAX_VALUE - bytes[i].size) {
                    throw GeneralSecurityException("exceeded size limit")
                }
                length += bytes[i].size
            }
            val res = ByteArray(length)
            var pos = 0
            for (i in bytes.indices) {
                System.arraycopy(bytes[i], 0, res, pos, bytes[i].size)
                pos += bytes[i].size
            }
            return res
        }

        /** Concatenates 2D tensors along their second dimension. */
        public fun concatColumns(tensors: Array<FloatTensor>): FloatTensor? {
            if (!CrashLogger.isDisabled(MapperUtils::class.java)) {
                try {
                    // Every tensor must have at least as many rows as the first one, and an empty
                    // array throws on tensors[0], which gives null. Output row r is row r of each
                    // tensor placed side by side in array order.
                    val rows = tensors[0].shape[0]
                    var totalCols = 0
                    for (t in tensors) {
                        totalCols += t.shape[1]
                    }

                    val res = FloatTensor(intArrayOf(rows, totalCols))
                    val resData = res.data

                    for (r in 0 until rows) {
                        // Example: joining 2x3 and 2x2 gives 2x5. Row 1 starts at index 5, gets
                        // the first tensor's 3 floats, then the second tensor's 2 floats at index
                        // 8.
                        var outputOffset = r * totalCols

                        for (t in tensors) {
                            val tCols = t.shape[1]
                            val tData = t.data
                            val sourceOffset = r * tCols

                            System.arraycopy(tData, sourceOffset, resData, outputOffset, tCols)
                            outputOffset += tCols
                        }
                    }

                    return res
                } catch (t: Throwable) {
                    CrashLogger.logError(MapperUtils::class.java, t)
                    return null
                }
            }

            return null;
        }

        /**
         * A valid one-dimensional convolution with stride 1 and no padding. x is (batch, l, inCh),
         * w is (k, inCh, outCh), and the output is (batch, l-k+1, outCh). Example: l 10 with k 3
         * gives 8 positions.
         */
        public fun conv1d(
            x: FloatTensor,
            w: FloatTensor
        ): FloatTensor? {
            if (!CrashLogger.isDisabled(MapperUtils::class.java)) {
                try {
                    val s = x.shape
                    val batch = s[0]
                    val l = s[1]
                    val inCh = s[2]
                    val k = w.shape[0]
                    val lOut = l - k + 1
                    val outCh = w.shape[2]

                    val res = FloatTensor(intArrayOf(batch, lOut, outCh))
                    val xData = x.data
                    val resData = res.data
                    val wData = w.data

                    for (b in 0 until batch) {
                        for (outC in 0 until outCh) {
                            for (pos in 0 until lOut) {
                                var sum = 0f
                                for (kw in 0 until k) {
                                    for (ic in 0 until inCh) {
                                        // Each output value sums x at steps pos..pos+k-1 times the
                                        // matching weights over all input channels; the weight
                                        // index walks kernel offset, then input channel, then
                                        // output channel.
                                        sum += xData[b * l * inCh + (pos + kw) * inCh + ic] *
                                                wData[kw * inCh * outCh + ic * outCh + outC]
                                    }
                                }
                                resData[b * lOut * outCh + pos * outCh + outC] = sum
                            }
                        }
                    }

                    return res
                } catch (t: Throwable) {
                    CrashLogger.logError(MapperUtils::class.java, t)
                    return null
                }
            }
            return null
        }

        /**
         * Only exact multiples of 90 from 0 to 270 are accepted; 360, -90 or 45 throw
         * IllegalArgumentException.
         */
        fun Int.rotationToQuarterTurns(): Int = when (this) {
            0 -> 0
            90 -> 1
            180 -> 2
            270 -> 3
            else -> throw IllegalArgumentException("Invalid rotation: $this")
        }

        /** Decompresses raw deflate data. */
        @Throws(IOException::class)
        fun inflateRaw(data: ByteArray): ByteArray {
            var stream: InflaterInputStream? = null
            var inflater: Inflater? = null
            try {
                // The true flag selects nowrap mode, so the input must be raw deflate data without
                // a zlib header or checksum.
                inflater = Inflater(true)
                stream = InflaterInputStream(ByteArrayInputStream(data), inflater)
                val output = ByteArrayOutputStream()
                val buffer = ByteArray(1024)
                while (true) {
                    val read = stream.read(buffer)
                    // read returns -1 at the end of the stream; a result of 0 also ends the loop.
                    if (read <= 0) {
                        break
                    }
                    output.write(buffer, 0, read)
                }
                return output.toByteArray()
            } finally {
                // Closing the stream does not end an Inflater that was passed into it, so end() is
                // called separately to release its native memory, even when reading throws.
                stream?.close()
                inflater?.end()
            }
        }

        /** Multiplies [x] by [w] and adds the bias [b] to every row. */
        fun dense(x: FloatTensor, w: FloatTensor, b: FloatTensor): FloatTensor? {
            if (!CrashLogger.isDisabled(MapperUtils::class.java)) {
                try {
                    val rows = x.shape[0]
                    // The column count comes from the bias length, which must equal w's column
                    // count for the row indexing to line up.
                    val cols = b.shape[0]
                    // If matMul returns null, `!!` throws, and the catch below logs it and returns
                    // null.
                    val res = matMul(x, w)!!
                    val bData = b.data
                    val resData = res.data
                    for (i in 0 until rows) {
                        for (j in 0 until cols) {
                            resData[i * cols + j] += bData[j]
                        }
                    }
                    return res
                } catch (t: Throwable) {
                    CrashLogger.logError(MapperUtils::class.java, t)
                    return null
                }
            }
            return null
        }

        /** Reshapes [x] in place to two dimensions, keeping the first one. */
        fun flatten(x: FloatTensor) {
            // Example: shape (2,3,4) becomes (2,12). A shape with zero or one dimension is left as
            // is.
            if (!CrashLogger.isDisabled(MapperUtils::class.java)) {
                try {
                    val shape = x.shape
                    if (1 >= shape.size) {
                        return
                    }
                    var size = 1
                    for (i in 1 until shape.size) {
                        size *= x.shape[i]
                    }
                    val newShape = intArrayOf(x.shape[0], size)
                    x.shape = newShape
                    val capacity = TensorUtils.capacityOf(newShape)
                    val newData = FloatArray(capacity)
                    // Copies the smaller of the old capacity and the new capacity, so no data past
                    // either array's end is read. x.data is replaced, so references taken before
                    // the call no longer see updates.
                    System.arraycopy(x.data, 0, newData, 0, Math.min(x.capacity, capacity))
                    x.data = newData
                    x.capacity = capacity
                } catch (t: Throwable) {
                    CrashLogger.logError(MapperUtils::class.java, t)
                }
            }
        }

        /**
         * Transposes a 2D (z, y) tensor into (y, z). Example: in a 3x4 input, element (1,2) at
         * index 6 moves to (2,1) at index 7.
         */
        fun rotateTensor(x: FloatTensor): FloatTensor? {
            if (!CrashLogger.isDisabled(MapperUtils::class.java)) {
                try {
                    val z = x.shape[0]
                    val y = x.shape[1]

                    val res = FloatTensor(intArrayOf(y, z))
                    val xData = x.data
                    val resData = res.data

                    for (i in 0 until z) {
                        for (j in 0 until y) {
                            resData[j * z + i] = xData[i * y + j]
                        }
                    }

                    return res
                } catch (t: Throwable) {
                    CrashLogger.logError(MapperUtils::class.java, t)
                    return null
                }
            }
            return null;
        }

        /** Multiplies the 2D tensors [x] and [w]. */
        fun matMul(x: FloatTensor, w: FloatTensor): FloatTensor? {
            // x must be (rows, inner) with inner taken from w's row count, and w must be (inner,
            // cols); each output value is accumulated from zero over inner. Example: 2x3 times 3x4
            // gives 2x4.
            if (!CrashLogger.isDisabled(MapperUtils::class.java)) {
                try {
                    val rows = x.shape[0]
                    val inner = w.shape[0]
                    val cols = w.shape[1]
                    val res = FloatTensor(intArrayOf(rows, cols))
                    val xData = x.data
                    val wData = w.data
                    val resData = res.data
                    for (i in 0 until rows) {
                        for (j in 0 until cols) {
                            val idx = i * cols + j
                            resData[idx] = 0f
                            for (k in 0 until inner) {
                                resData[idx] = xData[i * inner + k] * wData[k * cols + j] + resData[idx]
                            }
                        }
                    }
                    return res
                } catch (t: Throwable) {
                    CrashLogger.logError(MapperUtils::class.java, t)
                    return null
                }
            }
            return null
        }

        /** Builds [Options] from a builder block; size starts as NaN and enabled as true. */
        fun buildOptions(builder: OptionsBuilder.() -> Unit): Options {
            // The defaults are set before the block runs, so the block can override size and
            // enabled; every other field keeps OptionsBuilder's own initial value.
            val config = OptionsBuilder()
            config.size = Float.NaN
            config.enabled = true
            builder(config)
            return Options(
                config.size,
                config.color,
                config.shape,
                config.text,
                config.icon,
                config.padding,
                config.alignment,
                config.style,
                config.enabled
            )
        }

        /**
         * Replaces negative values with 0 in place. NaN fails the < 0 test and is left as NaN.
         */
        fun reluInPlace(t: FloatTensor) {
            if (!CrashLogger.isDisabled(MapperUtils::class.java)) {
                try {
                    val data = t.data
                    for (i in data.indices) {
                        if (data[i] < 0) {
                            data[i] = 0f
                        }
                    }
                } catch (t: Throwable) {
                    CrashLogger.logError(MapperUtils::class.java, t)
                }
            }
        }

        /** Applies softmax to every row of the 2D tensor [x] in place. */
        fun softmaxInPlace(x: FloatTensor) {
            // Each row is normalised on its own.
            if (!CrashLogger.isDisabled(MapperUtils::class.java)) {
                try {
                    val rows = x.shape[0]
                    val cols = x.shape[1]
                    val data = x.data
                    for (r in 0 until rows) {
                        var start = r * cols
                        val end = start + cols
                        var maxValue = Float.NEGATIVE_INFINITY
                        for (i in start until end) {
                            if (data[i] > maxValue) {
                                maxValue = data[i]
                            }
                        }
                        var sum = 0f
                        for (i in start until end) {
                            // Subtracting the row maximum keeps every exponent at or below 0, so
                            // exp cannot overflow. Example: [1,2,3] becomes about [0.090, 0.245,
                            // 0.665].
                            data[i] = Math.exp((data[i] - maxValue).toDouble()).toFloat()
                            sum += data[i]
                        }
                        while (start < end) {
                            data[start] /= sum
                            start++
                        }
                    }
                } catch (t: Throwable) {
                    CrashLogger.logError(MapperUtils::class.java, t)
                }
            }
        }

        /**
         * The alpha check comes first, so a VISIBLE view with alpha 0 reports INVISIBLE. A
         * visibility other than the three constants throws.
         */
        fun View.toVisibilityState(): N0_2 =
            when {
                alpha == 0.0f && visibility == View.VISIBLE -> N0_2.INVISIBLE
                visibility == View.INVISIBLE -> N0_2.INVISIBLE
                visibility == View.VISIBLE -> N0_2.VISIBLE
                visibility == View.GONE -> N0_2.GONE
                else -> throw IllegalArgumentException("Unknown visibility $visibility")
            }
    }
}
