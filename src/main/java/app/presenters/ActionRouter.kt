/*
 * Routes many unrelated callbacks through one class: each instance pairs an integer kind with a
 * target object, and every method casts target to the type it needs. A method therefore only works
 * on an instance built around a matching target; any other target makes the cast throw
 * ClassCastException. The heaviest path is QR decoding. decode hands a ParserEditor to
 * decodeParsed, which unmasks the bit grid, reads and de-interleaves the codewords, error-corrects
 * each block with the ErrorCorrector held in target, and parses the segment bit stream; on failure
 * decode retries once on the transposed grid. The other methods forward UI events to activities
 * and fragments, encode headers for a HeaderStore, open an upload connection, choose a crypto
 * provider, chain Task results and start IO coroutines that report back through callbacks.
 */
package app.presenters

import app.di.DelegatingListener
import analytics.AnalyticsConfiguration
import audio.AudioSettings
import audio.CapturePolicyCompat
import audio.SpatializationCompat
import util.MapUtils
import bits.PlanarImage
import app.data.MultiBuffer
import builders.ParameterViews
import callbacks.AuthCallback
import app.login.SignUpListener
import cancel.CancelCallback
import codewords.CodewordBlock
import continuations.TaskContinuation
import app.coroutines.CoroutineLauncher
import app.coroutines.CoroutineScopes
import correction.ErrorCorrector
import correction.ResultHolder
import crypto.EngineSource
import crypto.ProviderEngine
import cues.CueTimeline
import app.session.DialogHelper
import diskcache.DiskEntry
import diskcache.DiskStore
import app.dispatch.ActionDispatcher
import app.callbacks3.UrlBuilder
import flows.FlowBuilder
import com.google.zxing.common.reedsolomon.GenericGF
import http.HeaderSink
import http.HeaderStore
import http.ParameterCodec
import imagecache.CacheKey
import imagecache.CacheValue
import imagecache.ImageCacheListener
import imageloading.ImageLoadBlock
import app.ui.image.ImageLoaderState
import app.viewtree.ViewCompat
import app.viewtree.ViewStateListener
import app.viewtree.WindowInsetsWrapper
import keyaccess.KeyAccess
import keybytes.KeyBytes
import adapters.CartActionListener
import adapters.ProductIndexListener
import matrix.BitGrid
import matrix.CharsetEci
import matrix.DecodeResult
import parsers.ParserEditor
import app.collections.BuildInfo
import checks.Checks
import app.prefs.AppPreferences
import qrblocks.BlockGroup
import qrcode.MaskPattern
import qrcode.MirrorMetadata
import qrcode.SegmentDecoder
import qrcode.SegmentMode
import regions.DataRegion
import app.cart2.AlcoholCartRepository
import app.cart2.ContentRepository
import app.cart2.PaymentService as PaymentRepository
import app.cart2.TelmeNiaService
import app.coroutines3.makeCoroutine
import app.coroutines3.fetchByIdCoroutine
import app.coroutines3.loadByIdAndDispatch
import app.coroutines3.loadByKeyAndDispatch
import app.coroutines3.paymentMethodRequestCoroutine
import app.resource.Resource
import app.coroutines3.TelmeNiaCheckAndPublish
import results.ResultListener
import app.coroutines.IoDispatcher as IoScheduler
import app.shopnow.DialogDismissListener
import app.shopnow.ShopNowFragment
import storage.PreferencesEditor
import app.util.StringHelpers
import app.forms.AppUtils
import suppliers.ValueSupplier
import upload.UploadStream
import app.callbacks5.UserStorage
import values.StringValuesView
import productdetails.ValueSetter
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.domain.requestBody.TelmeNiaCheckRequestBody
import eu.garlatra.customer.views.activities.main.MainActivity
import eu.garlatra.customer.views.activities.productDetails.ProductDetailsActivity
import eu.garlatra.customer.views.activities.signIn.SignInActivity
import eu.garlatra.customer.views.activities.signUp.SignUpActivity
import eu.garlatra.customer.views.activities.store.StoreActivity
import com.quanomex.valueclubcard.R
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.media.AudioAttributes
import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.common.internal.e_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.navigation.NavigationView
import com.google.android.material.internal.NavigationMenuPresenter
import com.google.android.material.internal.ScrimInsetsFrameLayout
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaTasksClient
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.internal.zzbu
import com.google.firebase.auth.internal.zzcd
import com.google.android.gms.internal.firebase_auth_api.zzahs
import com.google.android.gms.internal.firebase_auth_api.zzahy
import com.google.zxing.ChecksumException
import com.google.zxing.FormatException
import com.google.zxing.common.reedsolomon.ReedSolomonException
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.net.URLConnection
import java.security.GeneralSecurityException
import java.security.Provider
import java.security.Security
import java.util.Collections
import java.util.EnumMap
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class ActionRouter : AuthCallback, SignUpListener, ValueSupplier, ResultListener, HeaderSink, EngineSource, CartActionListener, e_2,
    Continuation<Any?, Any?>, CueTimeline, CancelCallback, ViewStateListener, ProductIndexListener,
    ImageCacheListener {
    companion object {
        /**
         * Returns the body stream of a finished request. HttpURLConnection.getInputStream throws
         * IOException for error statuses, so the error body is returned instead. getErrorStream
         * can be null when there is no error body, so callers must allow a null stream.
         */
        @JvmStatic
        fun getResponseStream(connection: HttpURLConnection): InputStream {
            return try {
                connection.inputStream
            } catch (e: IOException) {
                connection.errorStream
            }
        }

        /**
         * A null access object is rejected before any bytes are touched. The encoded key is copied
         * through KeyBytes.copyOf, so later changes to the caller's array are not seen, and the
         * instance gets kind 10.
         */
        @JvmStatic
        fun fromEncodedKey(encoded: ByteArray?, access: KeyAccess?): ActionRouter {
            if (access == null) {
                throw NullPointerException("SecretKeyAccess required")
            }

            return ActionRouter(KeyBytes.copyOf(encoded), 10)
        }
    }

    /**
     * Tags which role this instance plays. Most methods ignore it; then reads it to choose between
     * its reCAPTCHA branch (15) and its response-mapping branch (any other value).
     */
    @JvmField
    val kind: Int

    /**
     * The object every method delegates to. It is never reassigned, so an instance keeps one role
     * for its whole life.
     */
    @JvmField
    val target: Any?

    constructor(target: Any?, kind: Int) {
        // The general constructor used where no typed constructor exists, for example by
        // fromEncodedKey with kind 10.
        this.kind = kind
        this.target = target
    }

    constructor(store: HeaderStore) {
        this.kind = 8
        this.target = store
    }

    constructor(repo: AlcoholCartRepository) {
        this.kind = 3
        this.target = repo
    }

    constructor(configuration: AnalyticsConfiguration) {
        this.kind = 13
        this.target = configuration
    }

    constructor(service: PaymentRepository) {
        this.kind = 5
        this.target = service
    }

    constructor(repository: ContentRepository) {
        this.kind = 4
        this.target = repository
    }

    constructor(client: TelmeNiaService) {
        this.kind = 6
        this.target = client
    }

    /**
     * Kind 28 builds a Reed-Solomon corrector over the QR code GF(256) field, which decodeParsed
     * requires. Every other kind gets an empty ConcurrentHashMap as target.
     */
    constructor(kind: Int) {
        this.kind = kind
        this.target = when (kind) {
            28 -> ErrorCorrector(GenericGF.QR_CODE_FIELD_256)
            else -> ConcurrentHashMap<Any, Any>()
        }
    }

    /**
     * Builds an AudioAttributes with fixed content type, flags and usage and stores it as target
     * with kind 23.
     */
    constructor(attrs: AudioSettings) {
        this.kind = 23
        val builder = AudioAttributes.Builder()
        val standaloneAudioAttributes = builder.setContentType(0).setFlags(0).setUsage(1)
        val sdkInt = BuildInfo.sdkInt
        // setAllowedCapturePolicy exists only from API 29 and setSpatializationBehavior only from
        // API 32, so each is applied through a compat helper and only on new enough devices. Older
        // devices get the attributes without these settings.
        if (sdkInt >= 29) {
            CapturePolicyCompat.apply(standaloneAudioAttributes, 1)
        }
        if (sdkInt >= 32) {
            SpatializationCompat.apply(standaloneAudioAttributes, 0)
        }
        this.target = standaloneAudioAttributes.build()
    }

    /**
     * Only keyId is kept as target, and kind is 0.
     */
    constructor(keyId: UUID?, mode: Int, data: ByteArray?) {
        this.kind = 0
        this.target = keyId
    }

    /**
     * Decodes one QR symbol from the grid held by the parser and returns its raw data bytes, text,
     * byte segments, error-correction level name and structured-append fields. It needs target to
     * be an ErrorCorrector, as set up by kind 28. It throws FormatException for a malformed layout
     * or stream and ChecksumException when a block cannot be corrected.
     */
    fun decodeParsed(parser: ParserEditor, hints: EnumMap<*, *>?): DecodeResult {
        val version = parser.readVersion()
        val ecLevel = parser.readFormatInformation().ecLevel
        val formatInfo = parser.readFormatInformation()
        val codewordVersion = parser.readVersion()
        // The mask index read from the format information selects one of the eight data mask
        // patterns.
        val mask = UrlBuilder.values(8)[formatInfo.maskIndex.toInt()]
        val bits = parser.primary as BitGrid

        // undo the data mask
        val dimension = bits.height
        // Each cell the mask pattern covers is flipped in place, so the parser's grid holds
        // unmasked bits afterwards. A second decode on the same grid would have to mask it again.
        for (row in 0 until dimension) {
            for (col in 0 until dimension) {
                if (MaskPattern.isMasked(mask, row, col)) {
                    bits.flip(col, row)
                }
            }
        }

        // mark the function patterns, which carry no data
        val versionSize = codewordVersion.versionNumber * 4
        // A version-v symbol is 4v+17 modules wide. For version 1 that is 4+17 = 21, so edge is
        // 13.
        val size = versionSize + 17
        val functionPattern = BitGrid(size, size)
        // The three regions cover the finder patterns with their separators and format
        // information: 9x9 at the top-left, 8x9 at the top-right, and 9x8 at the bottom-left.
        functionPattern.setRegion(0, 0, 9, 9)
        val edge = versionSize + 9
        functionPattern.setRegion(edge, 0, 8, 9)
        functionPattern.setRegion(0, edge, 9, 8)
        val centers = codewordVersion.alignmentPatternCenters
        val max = centers.size
        // Every pair of alignment centers gets a 5x5 region centered on it. The left edge comes
        // from centers[y] and the top from centers[x].
        for (x in 0 until max) {
            val top = centers[x] - 2
            for (y in 0 until max) {
                // Skips the pairs (first, first), (first, last) and (last, first), the three
                // corners where a finder pattern already sits. With centers [6, 22] only (22, 22)
                // is marked.
                if ((x != 0 || y != 0 && y != max - 1) && (x != max - 1 || y != 0)) {
                    functionPattern.setRegion(centers[y] - 2, top, 5, 5)
                }
            }
        }
        // The two timing lines along row and column 6, between the finder regions.
        functionPattern.setRegion(6, 9, 1, versionSize)
        functionPattern.setRegion(9, 6, versionSize, 1)
        // Versions 7 and above carry two 6x3 version-information blocks. For version 7,
        // versionSize is 28 and start is 34.
        if (codewordVersion.versionNumber > 6) {
            val start = versionSize + 6
            functionPattern.setRegion(start, 0, 3, 6)
            functionPattern.setRegion(0, start, 6, 3)
        }

        // read the codewords in two-column strips, alternating upwards and downwards
        val totalCodewords = codewordVersion.totalCodewords
        val rawCodewords = ByteArray(totalCodewords)
        // Reading starts at the bottom-right corner and walks two columns at a time from right to
        // left.
        var column = dimension - 1
        val lastRow = dimension - 1
        var readingUp = 1
        var resultOffset = 0
        var bitsRead = 0
        var currentByte = 0
        while (column > 0) {
            // Column 6 is the vertical timing pattern, so the strip shifts one column left, and
            // all later strips stay shifted.
            if (column == 6) {
                column--
            }
            for (count in 0 until dimension) {
                // readingUp alternates per strip, so odd strips run bottom to top and even strips
                // top to bottom.
                val y = if (readingUp != 0) lastRow - count else count
                for (col in 0 until 2) {
                    val x = column - col
                    // Only modules outside function patterns carry data. Bits are packed most
                    // significant first, and a byte is stored after every 8 data modules.
                    if (!functionPattern.get(x, y)) {
                        bitsRead++
                        currentByte = currentByte shl 1
                        if (bits.get(x, y)) {
                            currentByte = currentByte or 1
                        }
                        if (bitsRead == 8) {
                            rawCodewords[resultOffset] = currentByte.toByte()
                            resultOffset++
                            bitsRead = 0
                            currentByte = 0
                        }
                    }
                }
            }
            readingUp = readingUp xor 1
            column -= 2
        }
        // Fewer complete bytes than the version's codeword count means the grid does not match the
        // version that was read.
        if (resultOffset != totalCodewords) {
            throw FormatException.getFormatInstance()
        }

        // split the interleaved codewords into their blocks
        if (totalCodewords != version.totalCodewords) {
            // Both readVersion calls must agree on the codeword total, or the blocks below could
            // not account for every byte.
            throw IllegalArgumentException()
        }
        // Each group of the level's block layout contributes count blocks. Every block is sized
        // for its data codewords plus the shared number of error-correction codewords.
        val ecBlocks = version.getECBlocksForLevel(ecLevel)
        val groups = ecBlocks.ecBlocks as Array<BlockGroup>
        var totalBlocks = 0
        for (group in groups) {
            totalBlocks += group.count
        }
        val blocks = arrayOfNulls<CodewordBlock>(totalBlocks)
        var numResultBlocks = 0
        for (group in groups) {
            for (n in 0 until group.count) {
                val dataCodewords = group.dataCodewords
                blocks[numResultBlocks] = CodewordBlock(dataCodewords, ByteArray(ecBlocks.ecCodewordsPerBlock + dataCodewords))
                numResultBlocks++
            }
        }
        val ecPerBlock = ecBlocks.ecCodewordsPerBlock
        // Groups list shorter blocks first, so blocks[0] has the short length. Scanning back from
        // the last block finds the last short block, and longerBlocksStartAt is the index of the
        // first block that holds one extra data byte.
        val shorterTotal = blocks[0]!!.codewords.size
        var longerStart = totalBlocks - 1
        while (longerStart >= 0 && blocks[longerStart]!!.codewords.size != shorterTotal) {
            longerStart--
        }
        var parity = -1
        val longerBlocksStartAt = longerStart + 1
        var dataColumn = shorterTotal - ecPerBlock
        var rawOffset = 0
        // Data bytes are interleaved round-robin across all blocks. Example, version 5-Q: two
        // blocks of 15 data and two of 16, 18 error-correction bytes each. shorterTotal is 33 and
        // dataColumn is 15, so this loop takes 15 × 4 = 60 bytes.
        for (i in 0 until dataColumn) {
            for (j in 0 until numResultBlocks) {
                blocks[j]!!.codewords[i] = rawCodewords[rawOffset]
                rawOffset++
            }
        }
        // Only the longer blocks get a byte at index 15 here; in the example that is 2 more bytes,
        // 62 so far.
        for (j in longerBlocksStartAt until numResultBlocks) {
            blocks[j]!!.codewords[dataColumn] = rawCodewords[rawOffset]
            rawOffset++
        }
        val maxLength = blocks[0]!!.codewords.size
        // Error-correction bytes are interleaved last. Longer blocks store them one index later
        // because of their extra data byte. In the example 18 columns × 4 blocks add 72 bytes, 134
        // in total.
        while (dataColumn < maxLength) {
            for (j in 0 until numResultBlocks) {
                val offset = if (j < longerBlocksStartAt) dataColumn else dataColumn + 1
                blocks[j]!!.codewords[offset] = rawCodewords[rawOffset]
                rawOffset++
            }
            dataColumn++
        }

        // correct errors block by block and keep the data codewords
        var totalBytes = 0
        for (k in 0 until totalBlocks) {
            totalBytes += blocks[k]!!.numDataCodewords
        }
        val resultBytes = ByteArray(totalBytes)
        var resultBytesOffset = 0
        for (k in 0 until totalBlocks) {
            val block = blocks[k]!!
            val codewordBytes = block.codewords
            val numDataCodewords = block.numDataCodewords
            val codewordsInts = IntArray(codewordBytes.size)
            for (n in codewordBytes.indices) {
                // Kotlin bytes are signed, so masking with 0xff gives the 0..255 field symbols the
                // corrector expects. The second argument is the number of error-correction
                // codewords in the block.
                codewordsInts[n] = codewordBytes[n].toInt() and 0xff
            }
            try {
                (target as ErrorCorrector).decode(codewordsInts, codewordBytes.size - numDataCodewords)
            } catch (e: ReedSolomonException) {
                // An uncorrectable block is reported as a checksum failure, which decode treats as
                // a reason to retry mirrored.
                throw ChecksumException.getChecksumInstance()
            }
            // Only the corrected data codewords are written back and appended; error-correction
            // bytes never reach resultBytes.
            for (n in 0 until numDataCodewords) {
                codewordBytes[n] = codewordsInts[n].toByte()
            }
            for (n in 0 until numDataCodewords) {
                resultBytes[resultBytesOffset] = codewordBytes[n]
                resultBytesOffset++
            }
        }

        // parse the segments of the bit stream
        val bitSource = PlanarImage(resultBytes)
        val text = StringBuilder(50)
        val byteSegments = ArrayList<ByteArray>(1)
        // symbolSequence here and parity above stay -1 unless a structured-append header is read.
        var symbolSequence = -1
        var fc1InEffect = false
        var currentEci: CharsetEci? = null
        try {
            do {
                val terminator = SegmentMode.TERMINATOR
                // Fewer than 4 remaining bits counts as the end of the stream. An unknown 4-bit
                // mode value throws IllegalArgumentException, which the outer catch turns into
                // FormatException.
                val mode = if (bitSource.available() >= 4) {
                    when (bitSource.readBits(4)) {
                        0 -> terminator
                        1 -> SegmentMode.NUMERIC
                        2 -> SegmentMode.ALPHANUMERIC
                        3 -> SegmentMode.STRUCTURED_APPEND
                        4 -> SegmentMode.BYTE
                        5 -> SegmentMode.FNC1_FIRST_POSITION
                        7 -> SegmentMode.ECI
                        8 -> SegmentMode.KANJI
                        9 -> SegmentMode.FNC1_SECOND_POSITION
                        13 -> SegmentMode.HANZI
                        else -> throw IllegalArgumentException()
                    }
                } else {
                    terminator
                }
                // Branches are chosen by the mode's ordinal, so they depend on the declaration
                // order of SegmentMode. The first branch, for the terminator, reads nothing.
                when (mode.ordinal) {
                    0 -> {}
                    3 -> {
                        // The structured-append header takes 16 bits: 8 for the symbol sequence
                        // and 8 for the parity byte.
                        if (bitSource.available() < 16) {
                            throw FormatException.getFormatInstance()
                        }
                        symbolSequence = bitSource.readBits(8)
                        parity = bitSource.readBits(8)
                    }
                    5 -> {
                        val firstByte = bitSource.readBits(8)
                        // The ECI designator takes one, two or three bytes, chosen by its leading
                        // bits: 0 gives 7 value bits, 10 gives 14 and 110 gives 21. Example: 0x81
                        // followed by 0x23 gives (0x01 shl 8) or 0x23 = 291.
                        val eciValue = if ((firstByte and 0x80) == 0) {
                            firstByte and 0x7f
                        } else if ((firstByte and 0xc0) == 128) {
                            ((firstByte and 0x3f) shl 8) or bitSource.readBits(8)
                        } else {
                            if ((firstByte and 0xe0) != 192) {
                                throw FormatException.getFormatInstance()
                            }
                            ((firstByte and 0x1f) shl 16) or bitSource.readBits(16)
                        }
                        // Values outside 0..899, or values with no known character set, make the
                        // stream invalid. Otherwise the set applies to later byte segments.
                        if (eciValue < 0 || eciValue >= 900) {
                            throw FormatException.getFormatInstance()
                        }
                        currentEci = CharsetEci.getCharacterSetECIByValue(eciValue)
                        if (currentEci == null) {
                            throw FormatException.getFormatInstance()
                        }
                    }
                    // Either FNC1 mode sets the flag, which changes how later alphanumeric
                    // segments are decoded.
                    7, 8 -> fc1InEffect = true
                    // The subset is 4 bits and the count width depends on the version. Characters
                    // are decoded only when the subset is 1.
                    9 -> {
                        val subset = bitSource.readBits(4)
                        val countHanzi = bitSource.readBits(mode.getCharacterCountBits(version))
                        if (subset == 1) {
                            SegmentDecoder.decodeHanzi(bitSource, text, countHanzi)
                        }
                    }
                    else -> {
                        // Numeric, alphanumeric, byte and kanji segments read a character count
                        // whose bit width depends on the version, then decode that many characters
                        // into text.
                        val count = bitSource.readBits(mode.getCharacterCountBits(version))
                        when (mode.ordinal) {
                            1 -> SegmentDecoder.decodeNumeric(bitSource, text, count)
                            2 -> SegmentDecoder.decodeAlphanumeric(bitSource, text, count, fc1InEffect)
                            4 -> SegmentDecoder.decodeByte(bitSource, text, count, currentEci, byteSegments, hints)
                            6 -> SegmentDecoder.decodeKanji(bitSource, text, count)
                            else -> throw FormatException.getFormatInstance()
                        }
                    }
                }
            } while (mode != terminator)
        } catch (e: IllegalArgumentException) {
            // Reading past the end or an unknown mode both show up as IllegalArgumentException and
            // are reported as a format error.
            throw FormatException.getFormatInstance()
        }

        val decodedText = text.toString()
        // A symbol with no byte segments reports null, not an empty list.
        val segments = if (byteSegments.isEmpty()) null else byteSegments
        // The levels in declaration order (1–4) map to L, M, Q and H; any other value throws.
        val ecName = when (ecLevel.ordinal + 1) {
            1 -> "L"
            2 -> "M"
            3 -> "Q"
            4 -> "H"
            else -> throw NullPointerException()
        }
        return DecodeResult(resultBytes, decodedText, segments, ecName, symbolSequence, parity)
    }

    /**
     * Tries the grid as read. If that fails with a format or checksum error, it rebuilds the
     * parser state as mirrored, transposes the grid and tries once more. A successful retry is
     * tagged with MirrorMetadata.
     */
    fun decode(matrix: BitGrid, hints: EnumMap<*, *>?): DecodeResult {
        val parser = ParserEditor(matrix)
        var formatError: FormatException? = null
        var checksumError: ChecksumException? = null
        // The error is kept rather than thrown, so that a failed retry can still report the first
        // attempt's failure.
        try {
            return decodeParsed(parser, hints)
        } catch (e: FormatException) {
            formatError = e
        } catch (e: ChecksumException) {
            checksumError = e
        }
        // retry with the matrix mirrored along its diagonal
        try {
            // Masking is restored because decodeParsed unmasked the grid in place. The cleared
            // fields and the mirrored flag make the version and format information be read again,
            // from the mirrored positions.
            parser.remask()
            parser.secondary = null
            parser.tertiary = null
            parser.mirrored = true
            parser.readVersion()
            parser.readFormatInformation()
            // Transposes the square grid in place. For each cell above the diagonal whose bit
            // differs from its mirror, both bits are flipped, which swaps them.
            var x = 0
            while (true) {
                val bits = parser.primary as BitGrid
                if (x >= bits.width) {
                    break
                }
                val next = x + 1
                for (y in next until bits.height) {
                    if (bits.get(x, y) != bits.get(y, x)) {
                        bits.flip(y, x)
                        bits.flip(x, y)
                    }
                }
                x = next
            }
            val result = decodeParsed(parser, hints)
            result.other = MirrorMetadata()
            return result
        } catch (e: FormatException) {
            // If the retry also fails, the first attempt's error is thrown, a format error first.
            // One of the two is always non-null here, because the first attempt must have thrown
            // one of them to reach the retry.
            if (formatError != null) {
                throw formatError
            }
            throw checksumError!!
        } catch (e: ChecksumException) {
            if (formatError != null) {
                throw formatError
            }
            throw checksumError!!
        }
    }

    /**
     * Starts a coroutine in a fresh scope on the IO dispatcher. loadByIdAndDispatch does the load
     * and passes the result to onResult; this method returns before that happens.
     */
    fun loadById(onResult: (Resource?) -> Unit, id: Int) {
        CoroutineLauncher.launch(
            CoroutineScopes.create(IoScheduler.instance), null, null,
            { loadByIdAndDispatch(this, id, onResult) }, 3
        )
    }

    /**
     * Target is the NavigationView.
     */
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsWrapper): WindowInsetsWrapper {
        val navigationView = target as NavigationView
        // ScrimInsetsFrameLayout keeps insets and insetForeground package-private, and NavigationView
        // its presenter private: they are reached by reflection.
        val insetsField = ScrimInsetsFrameLayout::class.java.getDeclaredField("insets").apply { isAccessible = true }
        // The insets rectangle may not exist yet, so one is created before it is filled with the
        // system window insets.
        if (insetsField.get(navigationView) == null) {
            insetsField.set(navigationView, Rect())
        }
        (insetsField.get(navigationView) as Rect).set(
            windowInsets.systemWindowInsetLeft,
            windowInsets.systemWindowInsetTop,
            windowInsets.systemWindowInsetRight,
            windowInsets.systemWindowInsetBottom
        )
        // The menu presenter gets the same insets so the menu content can pad itself. Any renamed
        // private field in the library makes getDeclaredField throw NoSuchFieldException.
        val presenter = NavigationView::class.java.getDeclaredField("presenter")
            .apply { isAccessible = true }.get(navigationView) as NavigationMenuPresenter
        presenter.dispatchApplyWindowInsets(windowInsets)
        val insetForeground = ScrimInsetsFrameLayout::class.java.getDeclaredField("insetForeground")
            .apply { isAccessible = true }.get(navigationView)
        // Drawing is skipped when there are no system insets or no foreground drawable to paint
        // over them.
        navigationView.setWillNotDraw(
            !windowInsets.hasSystemWindowInsets() || insetForeground == null
        )
        navigationView.postInvalidateOnAnimation()
        // The insets are consumed, so the view's children do not receive them again.
        return windowInsets.consumeSystemWindowInsets()
    }

    /**
     * Same launch pattern as loadById; fetchByIdCoroutine gets the url and passes its result to
     * onResult.
     */
    fun fetchJson(url: String, onResult: (Resource) -> Unit) {
        CoroutineLauncher.launch(
            CoroutineScopes.create(IoScheduler.instance), null, null,
            { fetchByIdCoroutine(url, onResult) }, 3
        )
    }

    /**
     * Names are encoded with the flag false and values with true before storage. getValues and
     * names decode what is stored, so the store only ever holds encoded forms.
     */
    override fun addHeaders(
        name: String,
        values: Iterable<String>
    ) {
        val encodedName: String = ParameterCodec.encode(name, false)
        val encodedValues: MutableList<String> = values.map { ParameterCodec.encode(it, true) }.toMutableList()
        (target as HeaderStore).addHeaders(encodedName, encodedValues)
    }

    /**
     * An editingOrderId of -1 means no order is being edited, so the product is reloaded for the
     * cart. Otherwise the open order item is updated.
     */
    override fun onProductUpdated(product: Product, position: Int) {
        val activity = target as ProductDetailsActivity
        activity.selectedProduct = product
        product.id
        if (activity.editingOrderId == -1) {
            val viewModel = activity.viewModel
            val id = product.id
            val quantity = product.quantity
            val store = AppPreferences.store
            val branchText: String? = if (store != null) {
                store.getString("selected_user_branch_id_consumer", "0")
            } else {
                null
            }
            // With no preference store, branchText is null and the !! throws NullPointerException.
            // A stored text that is not a number makes parseInt throw NumberFormatException. The
            // default "0" is used when the key is missing.
            val branchId = Integer.parseInt(branchText!!)
            val addedFrom = product.addedFrom!!
            viewModel.loadProducts(id, quantity, branchId, addedFrom)
        } else {
            ProductDetailsActivity.updateOrderItem(activity, product, product.quantity)
        }
    }

    /**
     * Same launch pattern; loadByKeyAndDispatch receives the url.
     */
    fun resolveUrl(url: String, onResult: (Resource) -> Unit) {
        CoroutineLauncher.launch(
            CoroutineScopes.create(IoScheduler.instance), null, null,
            { loadByKeyAndDispatch(this, url, onResult) }, 3
        )
    }

    /**
     * Same launch pattern; makeCoroutine receives only the callback.
     */
    fun fetchAll(onResult: (Resource) -> Unit) {
        CoroutineLauncher.launch(
            CoroutineScopes.create(IoScheduler.instance), null, null,
            { makeCoroutine(this, onResult) }, 3
        )
    }

    /**
     * Option 1001 leads to the grocery branch and 1003 to the home and fashion branch. Any other
     * value does nothing.
     */
    fun onShopOptionSelected(option: Int) {
        val fragment = target as ShopNowFragment
        if (option != 1001) {
            if (option == 1003) {
                ShopNowFragment.trackShopNowClick(fragment, "shop home and fashion")
                fragment.viewModel
                // The linking dialog is shown only when the client allows it, this branch's "seen"
                // flag is not "true" and linking is available. parseBoolean(null) is false, so a
                // missing store counts as not seen.
                if (UserStorage.getAvailableClients().showVCLinkPopUp == true) {
                    val store = AppPreferences.store
                    if (!java.lang.Boolean.parseBoolean(
                            if (store != null) store.getString("user_seen_linking_info_fashion", "false") else null
                        ) && UserStorage.isLinkingAvailable()
                    ) {
                        val activity: FragmentActivity = fragment.requireActivity()
                        val title = fragment.getString(R.string.value_club_linking_dialog_title)
                        val subtitle = fragment.getString(R.string.value_club_linking_dialog_subtitle)
                        val positiveTitle = fragment.getString(R.string.value_club_linking_dialog_positive_button_title)
                        val negativeTitle = fragment.getString(R.string.value_club_linking_dialog_negative_button_title)
                        // The confirm button goes to the fragment's primary action. The dismiss
                        // listener differs between branches only in its integer, 1 here and 0 for
                        // grocery.
                        val positiveListener = DelegatingListener(fragment, 12)
                        val negativeListener = DialogDismissListener(fragment, 1)
                        DialogHelper.showAlertDialog(
                            activity, title = title, message = subtitle, positiveButtonString = positiveTitle,
                            negativeButtonString = negativeTitle, iconRes = R.drawable.ic_value_club_linking_dialog_image,
                            confirmClickListener = { positiveListener.onPrimaryAction() }, cancelClickListener = negativeListener
                        )
                        // Showing the dialog ends the handler, so the external page opens only
                        // when no dialog was shown.
                        return
                    }
                }
                // Opens the campaign-tagged home and fashion page from the host activity.
                AppUtils.openInChrome(
                    fragment.hostActivity(),
                    "https://www.store.example/?utm_source=Shop%20App&utm_medium=Shop%20App&utm_campaign=App%20Traffic%20-%20Textile%20-%20Shop%20Now"
                )
            }
        } else {
            ShopNowFragment.trackShopNowClick(fragment, "shop grocery")
            fragment.viewModel
            if (UserStorage.getAvailableClients().showVCLinkPopUp == true) {
                val store = AppPreferences.store
                if (!java.lang.Boolean.parseBoolean(
                        if (store != null) store.getString("user_seen_linking_info_delivery", "false") else null
                    ) && UserStorage.isLinkingAvailable()
                ) {
                    val hostActivity = fragment.hostActivity()
                    val title = fragment.getString(R.string.value_club_linking_dialog_title)
                    val subtitle = fragment.getString(R.string.value_club_linking_dialog_subtitle)
                    val positiveTitle = fragment.getString(R.string.value_club_linking_dialog_positive_button_title)
                    val negativeTitle = fragment.getString(R.string.value_club_linking_dialog_negative_button_title)
                    val positiveListener = DelegatingListener(fragment, 12)
                    val negativeListener = DialogDismissListener(fragment, 0)
                    DialogHelper.showAlertDialog(
                        hostActivity, title = title, message = subtitle, positiveButtonString = positiveTitle,
                        negativeButtonString = negativeTitle, iconRes = R.drawable.ic_value_club_linking_dialog_image,
                        confirmClickListener = { positiveListener.onPrimaryAction() }, cancelClickListener = negativeListener
                    )
                    return
                }
            }
            AppUtils.openInChrome(
                fragment.hostActivity(),
                "https://www.grocery.example/sm/delivery/rsid/258/?utm_source=Shop%20App&utm_medium=Shop%20App&utm_campaign=App%20Traffic%20-%20Grocery%20-%20Shop%20Now"
            )
        }
    }

    /**
     * The name is encoded the way addHeaders stored it, so the lookup matches. A missing name
     * returns null, not an empty list.
     */
    override fun getValues(name: String): MutableList<String>? {
        val key: String = ParameterCodec.encode(name, false)
        return (target as HeaderStore).getValues(key)?.map {
            ParameterCodec.decode(0, 0, 11, it)
        }?.toMutableList()
    }

    /**
     * Opens a POST connection to the upload endpoint for the configured data region: EU regions
     * use the EU host, and every other region uses the default host.
     */
    fun openUploadStream(): UploadStream {
        val url: String
        if ((target as AnalyticsConfiguration).region === DataRegion.EU) {
            url = "https://api.eu.amplitude.com/2/httpapi"
        } else {
            url = "https://api2.amplitude.com/2/httpapi"
        }

        val serverUrl: URL
        serverUrl = try {
            URL(url)
        } catch (e: MalformedURLException) {
            // A malformed address is rethrown as IOException, so callers only handle one error
            // type.
            throw IOException("Attempted to use malformed url: $url", e)
        }

        val connection: URLConnection = serverUrl.openConnection()
        (connection as HttpURLConnection).apply {
            requestMethod = "POST"
            setRequestProperty("Content-Type", "application/json; charset=utf-8")
            setRequestProperty("Accept", "application/json")
            doOutput = true
            doInput = true
            // The connect timeout is 15 000 ms and the read timeout 201 000 ms.
            connectTimeout = 15000
            readTimeout = 201000
        }

        // getOutputStream opens the connection, so network errors surface here. The stream, the
        // connection and this router go to UploadStream together.
        val os = connection.outputStream
        return UploadStream(connection, os, this)
    }

    override fun onEvent(flags: Int) {
    }

    /**
     * The loading state is shown before the view model is asked to update, then the new date is
     * stored on the activity.
     */
    override fun onQueryChanged(dateOfBirth: String) {
        val activity = target as ProductDetailsActivity
        activity.showLoading()
        activity.viewModel.updateDateOfBirth(dateOfBirth)
        activity.dateOfBirth = dateOfBirth
    }

    /**
     * Same launch pattern as loadById. The coroutine takes the flag, the query and the count in
     * that order.
     */
    fun loadPaymentMethods(query: String, enabled: Boolean, count: Int, onResult: (Resource) -> Unit) {
        CoroutineLauncher.launch(
            CoroutineScopes.create(IoScheduler.instance), null, null,
            { paymentMethodRequestCoroutine(enabled, query, count, onResult) }, 3
        )
    }

    /**
     * Returns the header entries as seen through the string-values view built over the
     * HeaderStore.
     */
    override fun delegate(): Set<*> {
        return (ParameterViews.view(target as HeaderStore) as StringValuesView)
            .entries()
    }

    /**
     * The sign-up activity finishes after sign-in starts, so Back does not return to it.
     */
    override fun onSignInClicked() {
        val activity = target as SignUpActivity
        activity.startActivity(Intent(activity, SignInActivity::class.java))
        activity.finish()
    }

    /**
     * Dismisses the view as the swipe would, for callers that trigger the action without a
     * gesture. It returns false, and changes nothing, when the behavior does not allow the view to
     * be dismissed.
     */
    override fun perform(view: View): Boolean {
        val behavior = target as SwipeDismissBehavior<*>
        val canDismiss = behavior.canSwipeDismissView(view)
        var isRtl = 0
        if (canDismiss) {
            if (view.layoutDirection == 1) {
                isRtl = 1
            }
            // The private swipe direction is read by reflection. It combines with layout direction
            // 1 (right-to-left) to choose the exit side.
            val direction = SwipeDismissBehavior::class.java.getDeclaredField("swipeDirection")
                .apply { isAccessible = true }.getInt(behavior)
            // Start-to-end (0) in right-to-left layout, or end-to-start (1) in left-to-right
            // layout, moves the view one width to the left. Every other case moves it one width to
            // the right.
            view.offsetLeftAndRight(
                if (direction == 0 && isRtl != 0 || direction == 1 && isRtl == 0) -view.width else view.width
            )
            view.alpha = 0.0f
            // The view is already moved off screen and fully transparent before the listener hears
            // of the dismissal.
            behavior.listener?.onDismiss(view)
            return true
        }
        return false
    }

    /**
     * The timeline has a single event at time 0. Any negative time points to it, and time 0 or
     * later returns -1 because no event follows.
     */
    override fun getNextEventTimeIndex(timeUs: Long): Int {
        return if (timeUs < 0L) 0 else -1
    }

    /**
     * Only index 0 exists; any other index fails the argument check.
     */
    override fun getDuration(index: Int): Long {
        Checks.checkArgument(index == 0)
        return 0L
    }

    /**
     * The guest dialog is dismissed first, if one is showing, then the activity refreshes its
     * signed-in state.
     */
    override fun onSignInCompleted(message: String?) {
        val activity = target as MainActivity
        activity.guestBottomDialog?.dismiss()
        activity.refreshUserState()
    }

    /**
     * Builds a load block from the state's source and collects it with the given continuation.
     */
    override fun collectFlow(continuation: TaskContinuation): Any? {
        val t: ImageLoaderState = target as ImageLoaderState
        return FlowBuilder.collectInto(ImageLoadBlock(t.source, 0), continuation)
    }

    /**
     * Hands the product and its position to the store activity.
     */
    override fun onProductIndexChanged(product: Product, position: Int) {
        StoreActivity.onProductAction(target as StoreActivity, product, position)
    }

    /**
     * The byte size is worked out from the bitmap before storing. A null key or null extras throws
     * NullPointerException at the !!.
     */
    override fun set(key: CacheKey?, bitmap: Bitmap, extras: Map<*, *>?) {
        val size = MapUtils.getBitmapByteSize(bitmap)
        (target as MultiBuffer).putBitmap(key!!, bitmap, extras!!, size)
    }

    /**
     * Times at or after 0 return the cue list held in target, which can be null. Negative times
     * return an empty list.
     */
    override fun getCues(timeUs: Long): List<*>? {
        return if (timeUs >= 0L) target as List<*>? else Collections.emptyList<Any>()
    }

    /**
     * The intent carries isHearOffer. The guest dialog is dismissed after the launch, and neither
     * step happens on a null launcher or dialog.
     */
    override fun onSignupAction(isHearOffer: Boolean) {
        val activity = target as MainActivity
        val intent = Intent(activity, SignUpActivity::class.java)
        intent.putExtra("isHearOffer", isHearOffer)
        activity.activityLauncher?.launch(intent, null)
        activity.guestBottomDialog?.dismiss()
    }

    /**
     * Decodes every stored key back to a plain name. Keys that decode to the same name collapse
     * into one entry of the set.
     */
    override fun names(): Set<String?> {
        val s: HeaderStore = target as HeaderStore
        return (s.values as Map<*, *>).keys.map {
            ParameterCodec.decode(
                0,
                0,
                15,
                it as String
            )
        }.toSet()
    }

    /**
     * Removal is handled entirely by the activity.
     */
    override fun onProductRemoved(product: Product) {
        ProductDetailsActivity.handleProductRemoval(target as ProductDetailsActivity, product)
    }

    /**
     * Increments the stored cart count, then reloads the product or updates the open order, as
     * onProductUpdated does.
     */
    override fun onProductAdded(product: Product, position: Int) {
        val activity = target as ProductDetailsActivity
        activity.lastState = activity.currentState
        val store = AppPreferences.store
        val countText: String? = if (store != null) {
            store.getString("tag_user_cart_items_count", "0")
        } else {
            null
        }
        // A missing store throws NullPointerException, and a count that is not a number throws
        // NumberFormatException.
        val newCount = Integer.parseInt(countText!!) + 1
        // This only fails when the stored count is Int.MAX_VALUE, because 2147483647 + 1 wraps to
        // a negative value. The count is then left unchanged.
        if (newCount >= 0) {
            val value = newCount.toString()
            val editStore = AppPreferences.store
            if (editStore != null) {
                val editor = editStore.edit() as PreferencesEditor
                editor.putString("tag_user_cart_items_count", value)
                editor.apply()
            }
        }
        activity.selectedProduct = product
        product.id
        if (activity.editingOrderId == -1) {
            val viewModel = activity.viewModel
            val id = product.id
            val quantity = product.quantity
            // Unlike onProductUpdated, the branch comes from UserStorage, not from the branch
            // preference.
            val branchId = UserStorage.getSelectedUserBranchId()
            val addedFrom = product.addedFrom!!
            viewModel.loadProducts(id, quantity, branchId, addedFrom)
        } else {
            ProductDetailsActivity.updateOrderItem(activity, product, product.quantity)
        }
    }

    /**
     * Lookups always miss.
     */
    override fun get(key: CacheKey?): CacheValue? {
        return null
    }

    override fun onStart() {
    }

    /**
     * Matches the single event described by getNextEventTimeIndex.
     */
    override fun getEventTimeCount(): Int {
        return 1
    }

    /**
     * Tries the installed providers among the three names, in the listed order, skipping any that
     * are absent. The first provider for which the engine factory succeeds is used.
     */
    @Throws(GeneralSecurityException::class)
    override fun getCryptoProvider(cipher: String?): Any? {
        val files = arrayOf("GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt")
        val result: MutableList<Provider> = ArrayList<Provider>()
        for (it in files) {
            Security.getProvider(it)?.let { result.add(it) }
        }

        var e: Exception? = null
        // Only the first failure is kept, and it becomes the cause of the final error.
        for (provider in result) {
            try {
                return (target as ProviderEngine).create(cipher, provider)
            } catch (e2: Exception) {
                if (e == null) {
                    e = e2
                }
            }
        }

        // Also reached when none of the providers is installed; the cause is null then.
        throw GeneralSecurityException("No good Provider found.", e)
    }

    /**
     * Continues a Task. With kind 15 it runs the reCAPTCHA action on the client; with any other
     * kind it turns a zzahs response into a zzcd result.
     */
    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            // On success the result must be a RecaptchaTasksClient, which executes the action held
            // in target.
            15 -> return if (task.isSuccessful) {
                (task.result as RecaptchaTasksClient).executeTask(target as RecaptchaAction)
            } else {
                val exception = task.exception
                Preconditions.checkNotNull(exception)
                // A zzbu failure is logged when INFO logging is enabled and replaced by a
                // successful empty-string task. Any other failure is passed on as a failed task.
                if (exception is zzbu) {
                    if (Log.isLoggable("RecaptchaHandler", Log.INFO)) {
                        Log.i(
                            "RecaptchaHandler",
                            "Ignoring error related to fetching recaptcha config - " + exception.message
                        )
                    }

                    Tasks.forResult("")
                } else {
                    Tasks.forException<Any>(exception!!)
                }
            }
            else -> return if (!task.isSuccessful) {
                // A failed task is passed on unchanged as a failed task.
                val exception = task.exception
                Preconditions.checkNotNull(exception)
                Tasks.forException<Any>(exception!!)
            } else {
                // A response of any type other than zzahy throws IllegalArgumentException naming
                // the actual class.
                val response = task.result as zzahs
                if (response is zzahy) {
                    val sessionInfo = response.zzf()
                    // Empty values from zzf, zze or zza fail the precondition checks; the other
                    // three values are passed on without checks.
                    Preconditions.checkNotEmpty(sessionInfo)
                    val verificationCode = response.zze()
                    Preconditions.checkNotEmpty(verificationCode)
                    val hashingAlgorithm = response.zzc()
                    val multiFactorSettings = response.zzb()
                    val secretKey = response.zzd()
                    val serviceType = response.zza()
                    Preconditions.checkNotEmpty(serviceType)
                    Tasks.forResult(
                        zzcd(
                            sessionInfo, verificationCode, hashingAlgorithm, multiFactorSettings, secretKey,
                            serviceType, target as FirebaseAuth
                        )
                    )
                } else {
                    val message = StringHelpers.concatThree(
                        "Response should be an instance of StartTotpMfaEnrollmentResponse but was ",
                        response.javaClass.name, "."
                    )
                    throw IllegalArgumentException(message)
                }
            }
        }
    }

    /**
     * Appends one encoded value under the encoded name.
     */
    fun header(
        name: String,
        value: String
    ) {
        val encodedName: String = ParameterCodec.encode(name, false)
        val v: String = ParameterCodec.encode(value, true)
        (target as HeaderStore).appendValue(encodedName, v)
    }

    /**
     * The request body is built on the calling thread; the check and the publishing of its result
     * run in the coroutine.
     */
    fun checkTelmeNiaCard(cardNumber: String?, identifier: String?, onResult: (Resource) -> Unit) {
        val body = TelmeNiaCheckRequestBody(cardNumber, identifier)
        CoroutineLauncher.launch(
            CoroutineScopes.create(IoScheduler.instance), null, null,
            { TelmeNiaCheckAndPublish(this, body, onResult).run() }, 3
        )
    }

    /**
     * Outside order editing, removes the product from the cart. While editing an order, the
     * activity removes the order item instead.
     */
    override fun onProductMoved(product: Product, position: Int) {
        val activity = target as ProductDetailsActivity
        if (activity.editingOrderId == -1) {
            val viewModel = activity.viewModel
            val id = product.id
            val storeId = activity.branchId
            // The deletion result goes through the ValueSetter callback. The local list and the
            // count below change at once, without waiting for that result.
            val callback = ValueSetter(viewModel, 5)
            viewModel.productUseCase.deleteCartItem(id, storeId, callback)
            activity.lastState = activity.currentState
            // Only the first item with a matching id has its quantity set to 0.
            for (item in activity.products) {
                if (item.id == product.id) {
                    item.quantity = 0
                    break
                }
            }
            activity.productsAdapter?.notifyDataSetChanged()
            val store = AppPreferences.store
            val countText: String? = if (store != null) {
                store.getString("tag_user_cart_items_count", "0")
            } else {
                null
            }
            var count = Integer.parseInt(countText!!)
            // The count goes down by one but never below 0. As in onProductAdded, a missing store
            // or a non-numeric count throws.
            if (count != 0) {
                count--
            }
            if (count >= 0) {
                val value = count.toString()
                val editStore = AppPreferences.store
                if (editStore != null) {
                    val editor = editStore.edit() as PreferencesEditor
                    editor.putString("tag_user_cart_items_count", value)
                    editor.apply()
                    return
                }
            }
            return
        }
        ProductDetailsActivity.removeOrderItem(activity, product)
    }

    /**
     * The guest bottom dialog closes before the sign-in dialog is shown under its fragment tag.
     */
    override fun onLogin() {
        val activity = target as MainActivity
        activity.guestBottomDialog?.dismiss()
        activity.guestDialog?.show(activity.supportFragmentManager, "BottomSignInFragment")
    }

    /**
     * Target must be a ParserEditor whose tertiary is the DiskStore and whose primary is the
     * DiskEntry being written.
     */
    fun commitAndGet(): ResultHolder? {
        val editor = target as ParserEditor
        val store = editor.tertiary as DiskStore
        // Completing the edit and reading the entry back happen under the store's lock. Other code
        // that locks the same store cannot change the entry between the two steps.
        val snapshot = synchronized(store) {
            editor.complete(true)
            store.get((editor.primary as DiskEntry).key)
        }
        // A missing entry gives null rather than an empty holder.
        return if (snapshot != null) ResultHolder(snapshot, 1) else null
    }
}
