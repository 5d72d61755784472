// Stands in for media3's MatroskaExtractor state and its Track (private there; TaggedDelegate's
// readMasterElement/readElement/readIntegerElement are copies of the extractor's element handlers
// and read/write these fields). VarintReader stands in for media3's package-private mkv.VarintReader.
package app.auth

import android.util.SparseArray
import androidx.media3.common.ParserException
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.common.util.Util
import androidx.media3.extractor.ExtractorInput
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.TrackOutput
import app.collections.LongList

class MkvTrack {
    @JvmField var codecId: String? = null
    @JvmField var number = 0
    @JvmField var type = 0
    @JvmField var defaultSampleDurationNs = 0
    @JvmField var maxBlockAdditionId = 0
    @JvmField var blockAddIdType = 0
    @JvmField var hasContentEncryption = false
    @JvmField var strippedBytes: ByteArray? = null
    @JvmField var cryptoData: TrackOutput.CryptoData? = null
    @JvmField var codecPrivate: ByteArray? = null
    @JvmField var dolbyVisionConfig: ByteArray? = null
    @JvmField var width = -1
    @JvmField var height = -1
    @JvmField var bitsPerChannel = -1
    @JvmField var displayWidth = -1
    @JvmField var displayHeight = -1
    @JvmField var displayUnit = 0
    @JvmField var projectionType = -1
    @JvmField var projectionPoseYaw = 0.0f
    @JvmField var projectionPosePitch = 0.0f
    @JvmField var projectionPoseRoll = 0.0f
    @JvmField var projectionData: ByteArray? = null
    @JvmField var stereoMode = -1
    @JvmField var hasColorInfo = false
    @JvmField var colorSpace = -1
    @JvmField var colorTransfer = -1
    @JvmField var colorRange = -1
    @JvmField var maxContentLuminance = 1000
    @JvmField var maxFrameAverageLuminance = 200
    @JvmField var primaryRX = -1.0f
    @JvmField var primaryRY = -1.0f
    @JvmField var primaryGX = -1.0f
    @JvmField var primaryGY = -1.0f
    @JvmField var primaryBX = -1.0f
    @JvmField var primaryBY = -1.0f
    @JvmField var whitePointX = -1.0f
    @JvmField var whitePointY = -1.0f
    @JvmField var maxMasteringLuminance = -1.0f
    @JvmField var minMasteringLuminance = -1.0f
    @JvmField var channelCount = 1
    @JvmField var audioBitDepth = -1
    @JvmField var sampleRate = 8000
    @JvmField var codecDelayNs = 0L
    @JvmField var seekPreRollNs = 0L
    @JvmField var flagForced = false
    @JvmField var flagDefault = true
    @JvmField var language: String? = "eng"
    @JvmField var trackOutput: TrackOutput? = null
}

class MkvVarintReader {
    @JvmField var lastLength = 0

    // Reads one EBML variable-length integer; removeLengthMask drops its length marker bits.
    fun readUnsigned(input: ExtractorInput, allowEndOfInput: Boolean, removeLengthMask: Boolean, maximumAllowedLength: Int): Long {
        val scratch = ByteArray(8)
        // The readFully result is ignored, so when input ends and allowEndOfInput is set, the
        // zeroed byte goes on to the throw below. media3's VarintReader returns
        // C.RESULT_END_OF_INPUT there instead.
        input.readFully(scratch, 0, 1, allowEndOfInput)
        val first = scratch[0].toInt() and 0xff
        var length = 0
        // Only the first maximumAllowedLength bits are tried, so a longer varint throws here.
        // media3's reader returns C.RESULT_MAX_LENGTH_EXCEEDED instead.
        for (i in 0 until maximumAllowedLength) {
            if (first and (0x80 ushr i) != 0) { length = i + 1; break }
        }
        if (length == 0) throw ParserException.createForMalformedContainer("No valid varint length mask found", null)
        input.readFully(scratch, 1, length - 1)
        lastLength = length
        var value = (if (removeLengthMask) first and (0xff ushr length) else first).toLong()
        for (i in 1 until length) value = (value shl 8) or (scratch[i].toLong() and 0xff)
        return value
    }
}

class MkvParser(@JvmField val output: ExtractorOutput) {
    @JvmField val tracks = SparseArray<MkvTrack>()
    @JvmField val scratch = ParsableByteArray(4)
    @JvmField val seekIdScratch = ParsableByteArray(4)
    @JvmField val supplementalData = ParsableByteArray()
    @JvmField val varintReader = MkvVarintReader()
    lateinit var currentTrack: MkvTrack
    @JvmField var seekForCues = false
    @JvmField var segmentContentPosition = -1L
    @JvmField var segmentContentSize = -1L
    @JvmField var timecodeScale = 1000000L
    @JvmField var durationUs = -9223372036854775807L
    @JvmField var seenCuePosition = false
    @JvmField var cuesContentPosition = -1L
    @JvmField var seekEntryId = -1
    @JvmField var seekEntryPosition = -1L
    @JvmField var pendingSeekForCues = false
    @JvmField var seekMapSent = false
    lateinit var cueTimesUs: LongList
    lateinit var cueClusterPositions: LongList
    @JvmField var clusterTimecodeUs = -9223372036854775807L
    @JvmField var hasReferenceBlock = false
    @JvmField var discardPaddingNs = 0L
    @JvmField var blockState = 0
    @JvmField var blockTimeUs = 0L
    @JvmField var blockDurationUs = 0L
    @JvmField var blockSampleIndex = 0
    @JvmField var blockSampleCount = 0
    @JvmField var blockSampleSizes: IntArray? = null
    @JvmField var blockTrackNumber = 0
    @JvmField var blockTrackNumberLength = 0
    @JvmField var blockFlags = 0
    @JvmField var blockAdditionalId = 0

    fun requireTrack(id: Int) {
        if (!this::currentTrack.isInitialized) {
            throw ParserException.createForMalformedContainer("Element $id must be in a TrackEntry", null)
        }
    }

    fun requireCues(id: Int) {
        if (!this::cueTimesUs.isInitialized || !this::cueClusterPositions.isInitialized) {
            throw ParserException.createForMalformedContainer("Element $id must be in a Cues", null)
        }
    }

    fun toUs(timecode: Long): Long = Util.scaleLargeTimestamp(timecode, timecodeScale, 1000)

    // Reads until the scratch holds requiredLength bytes.
    fun readScratch(input: ExtractorInput, requiredLength: Int) {
        if (scratch.limit() >= requiredLength) return
        if (scratch.capacity() < requiredLength) {
            scratch.ensureCapacity(maxOf(scratch.capacity() * 2, requiredLength))
        }
        input.readFully(scratch.data, scratch.limit(), requiredLength - scratch.limit())
        scratch.setLimit(requiredLength)
    }

    // Passes size bytes of sample data to the track's output and returns how many were written.
    fun writeSample(input: ExtractorInput, track: MkvTrack, size: Int, isBlockGroup: Boolean): Int {
        // Unlike the extractor's writeSampleData, this passes the bytes on as read: isBlockGroup
        // is ignored, and no stripped header bytes or encryption signal byte are written first.
        var written = 0
        while (written < size) {
            written += track.trackOutput!!.sampleData(input, size - written, false)
        }
        return written
    }

    /**
     * The extractor's version also finishes subtitle samples and writes supplemental data; this
     * one only hands the metadata on.
     */
    fun commitSample(track: MkvTrack, timeUs: Long, flags: Int, size: Int, offset: Int) {
        track.trackOutput!!.sampleMetadata(timeUs, flags, size, offset, track.cryptoData)
    }
}
